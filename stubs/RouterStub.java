// Stand-in for the telnet console of the Fujitsu Si-R90brin broadband router (a device), so that the
// app can be tried and tested without one. It is not the router's software: it knows only the login
// and the few commands the app's test modes rely on, and answers every other line with the prompt.
//
//   java stubs/RouterStub.java PORT [LOGIN [PASSWORD]]     (login admin, password empty by default)
//
// Listens on 127.0.0.1 only and serves one client at a time; the running configuration is kept for
// as long as the process runs.
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouterStub {

    private static final String PROMPT = "Si-R90brin# ";
    private static final String CONFIG_PROMPT = "Si-R90brin(config)# ";
    private static final Pattern PING = Pattern.compile("ping (\\S+) repeat (\\d+)");
    private static final Pattern DEFAULT_ROUTE = Pattern.compile("remote .*ip route .*default.*");

    private final String login;
    private final String password;
    private List<String> running = new ArrayList<>();

    RouterStub(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public static void main(String[] args) throws IOException {
        RouterStub router = new RouterStub(args.length > 1 ? args[1] : "admin", args.length > 2 ? args[2] : "");
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress())) {
            System.out.println("Si-R90brin stand-in listening on 127.0.0.1:" + server.getLocalPort());
            while (true) {
                try (Socket client = server.accept()) {
                    router.serve(client.getInputStream(), client.getOutputStream());
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        }
    }

    // One session: login, then a line, its echo, its answer and the prompt, until exit or end of input
    void serve(InputStream in, OutputStream out) throws IOException {
        send(out, "\r\nLogin: ");
        String id = readLine(in);
        if (id == null) return;
        send(out, id + "\r\nPassword: ");
        String pass = readLine(in);
        if (!login.equals(id) || !password.equals(pass)) {
            send(out, "\r\nLogin incorrect\r\n");
            return;
        }
        send(out, "\r\n" + PROMPT);

        boolean config = false;
        List<String> held = new ArrayList<>();
        String line;
        while ((line = readLine(in)) != null) {
            StringBuilder answer = new StringBuilder();
            Matcher ping = PING.matcher(line);
            if (line.equals("exit")) {
                if (!config) return;
                config = false;
            } else if (line.equals("configure")) {
                config = true;
                held = new ArrayList<>();
            } else if (line.equals("commit")) {
                running = new ArrayList<>(held);
            } else if (line.equals("reset clear")) {
                running.clear();
            } else if (line.equals("show run")) {
                for (String setting : running) answer.append(setting).append("\r\n");
            } else if (ping.matches()) {
                answer.append(ping(ping.group(1), Integer.parseInt(ping.group(2))));
            } else if (config) {
                held.add(line);
            }
            send(out, line + "\r\n" + answer + (config ? CONFIG_PROMPT : PROMPT));
        }
    }

    private String ping(String address, int count) {
        boolean routed = false;
        for (String setting : running) routed |= DEFAULT_ROUTE.matcher(setting).matches();
        if (!routed) return "No route to host\r\n";
        StringBuilder replies = new StringBuilder();
        for (int k = 1; k <= count; k++) {
            replies.append("64 bytes from ").append(address).append(": icmp_seq=").append(k).append("\r\n");
        }
        return replies.append(count).append(" packets transmitted, ").append(count)
                .append(" received, 0% packet loss\r\n").toString();
    }

    // A line as the client typed it, without CR, LF or NUL; null at the end of input
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) return line.size() > 0 ? line.toString("UTF-8") : null;
            if (b != '\r' && b != 0) line.write(b);
        }
        return line.toString("UTF-8");
    }

    private static void send(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
