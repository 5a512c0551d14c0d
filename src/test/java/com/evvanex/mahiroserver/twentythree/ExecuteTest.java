package com.evvanex.mahiroserver.twentythree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Set;

// Execute telnets to the router stand-in (stubs/RouterStub.java) set in the preferences
@RunWith(RobolectricTestRunner.class)
public class ExecuteTest {

    /**
     * One process for the whole class, started in startRouter and killed in stopRouter.
     */
    private static Process router;
    private static int port;

    private MainActivity activity;
    private fragment1 form;

    @BeforeClass
    public static void startRouter() throws Exception {
        port = freePort();
        // Runs the single-file source with the same JDK's java launcher, so the working directory
        // must contain stubs/; the arguments are port, login and password, and stderr is merged so
        // one reader sees all output.
        router = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/RouterStub.java", String.valueOf(port), "admin", "secret").redirectErrorStream(true).start();
        // its first line says it listens
        new BufferedReader(new InputStreamReader(router.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopRouter() {
        router.destroy();
    }

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        form = (fragment1) activity.getSupportFragmentManager().findFragmentById(R.id.fragment1);
        // Every test starts with the correct password; a test needing other settings calls
        // settings again after this.
        settings(String.valueOf(port), "secret");
    }

    @Test
    public void pingRunsOnTheRouterAfterTheSettingsAreCommitted() throws Exception {
        // Mode 1 sends the PPPoE settings and commits them, which gives the router the default
        // route its ping answer needs.
        choose(1);  // 設定のみ
        form.edit1.setText("user1");
        form.edit2.setText("pass1");
        execute();
        // The pane is expected to prefix each command the router echoed back with [echo].
        assertTrue(pane().contains("[echo]remote 0 ip route 0 default 1 0"));
        assertEquals("Completed!!", ShadowToast.getTextOfLatestToast());

        // Mode 2 pings the address in edit3 ten times; without the route committed above the
        // router would answer No route to host.
        choose(2);  // PING送信(10回で終了)
        form.edit3.setText("10.0.0.1");
        execute();
        assertTrue(pane().contains("[echo]ping 10.0.0.1 repeat 10"));
        Spanned shown = (Spanned) result().getText();
        int green = 0;
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            String text = shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString();
            if ((span.getForegroundColor() & 0xffffff) == 0x00ff00 && text.contains("bytes\u00a0from\u00a010.0.0.1")) {
                green++;
            }
        }
        // The router sends one reply line per repeat, so ten green spans means every reply line
        // was coloured.
        assertEquals(10, green);
        assertTrue(pane().contains("10 packets transmitted, 10 received, 0% packet loss"));
        assertEquals("Completed!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongPasswordIsRefusedByTheRouter() throws Exception {
        // Overrides the password set in start before anything is sent.
        settings(String.valueOf(port), "wrong");
        // Mode 3 shows the configuration; a refused login must stop before show run is sent and
        // must leave no Completed!! toast.
        choose(3);  // 設定表示
        String shown = execute();
        assertTrue(shown.contains("Login incorrect"));
        assertFalse(shown.contains("[echo]show run"));
        assertFalse(ShadowToast.showedToast("Completed!!"));
    }

    @Test
    public void aBlankInputIsRefusedBeforeConnecting() throws Exception {
        // Starting in mode 0 with every box empty, the checks fire in the order ID, password, ping
        // address; each round fills the box that failed, so the next press fails on the next one.
        String[] errors = {"Error:PPPoE ID is blank", "Error:PPPoE Password is blank",
                "Error:Ping Target IP Address is blank"};
        for (String error : errors) {
            execute();  // すべて
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // The running message must not appear, showing that validation happens before any
            // connection.
            assertFalse(pane().contains(activity.getString(R.string.running_msg)));
            if (form.edit1.length() == 0) form.edit1.setText("user1");
            else form.edit2.setText("pass1");
        }
    }

    @Test
    public void aClosedPortShowsTheConnectionError() throws Exception {
        // A fresh free port has nothing listening on it, so the connection is refused and the
        // exception name is expected in the pane.
        settings(String.valueOf(freePort()), "secret");
        choose(3);
        execute();
        assertTrue(pane().contains("ConnectException"));
    }

    private void settings(String routerPort, String routerPassword) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.key_BBRhostAddr), "127.0.0.1")
                .putString(activity.getString(R.string.key_BBRport), routerPort)
                .putString(activity.getString(R.string.key_BBRloginPass), routerPassword)
                .commit();
    }

    // presses Execute, waits for the worker thread, then runs what it posted to the main looper one
    // task at a time; returns each text the result pane showed on the way
    private String execute() throws InterruptedException {
        // Threads alive before the click; any thread not in this set is taken to be one the click
        // started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        form.button1.performClick();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each new thread gets at most 20 seconds; when a join times out the loop simply goes
            // on.
            if (!before.contains(thread)) thread.join(20000);
        }
        StringBuilder shown = new StringBuilder();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Running one task at a time, rather than idling the looper, samples the pane after every
        // posted update, so passing text such as a login error is kept even if later updates
        // overwrite it.
        while (!main.isIdle()) {
            main.runOneTask();
            shown.append(pane()).append('\n');
        }
        return shown.toString();
    }

    private void choose(int position) {
        form.spinner0.setSelection(position);
        // idle runs the pending selection callback before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView result() {
        return activity.findViewById(R.id.text_result);
    }

    private String pane() {
        // Non-breaking spaces become plain spaces so assertions can use ordinary text.
        return result().getText().toString().replace('\u00a0', ' ');
    }

    private static int freePort() throws Exception {
        // Port 0 lets the OS choose an unused port; the socket is closed again so the caller can
        // hand the port on.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
