/*
 * Drives the main screen under Robolectric with no router. It launches whatever activity the
 * manifest names as launcher, then changes the spinners and the three edit boxes of fragment1.
 * Each check reads the toast, the status box devInfo or the result pane. Spinner changes reach the
 * form through the main looper, so choose idles it after each selection. The pane holds a preview
 * of the settings and, between an input-stream header and [EOF], the commands the chosen mode
 * would send; commands parses that block back into a list.
 */
package com.evvanex.mahiroserver.twentythree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity activity;
    private fragment1 form;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher through the package manager tests the manifest entry; the cast to
        // MainActivity below fails if another activity is the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
        form = (fragment1) ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment1);
    }

    // The launcher activity opens with the form and the result pane; prints what it shows
    @Test
    public void startsOnMainScreen() {
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        // The printed view tree is only for reading in the test output; the assertions below do
        // the checking.
        System.out.println(screen);

        assertEquals(activity.getString(R.string.welcom_msg), pane());
        // Eleven modes are listed, with the debug mode at position 8.
        assertEquals(11, form.spinner0.getCount());
        assertEquals("デバッグモード", form.spinner0.getItemAtPosition(8));
        assertEquals("Fujitsu Si-R90brin", form.spinner1.getItemAtPosition(0));
    }

    @Test
    public void choosingTheDebugModeFillsTheBoxes() {
        // Position 8 fills all three boxes with fixed debug values and shows them in the status
        // box and in the preview's PPPoE command.
        choose(form.spinner0, 8);
        assertEquals("Changed to \"デバッグモード\"", ShadowToast.getTextOfLatestToast());
        assertEquals("debug@example.jp", form.edit1.getText().toString());
        assertEquals("debugpass", form.edit2.getText().toString());
        assertEquals("192.0.2.1", form.edit3.getText().toString());
        assertTrue(form.devInfo.getText().toString().contains("試験モード = デバッグモード (code=8)"));
        assertTrue(pane().contains("ppp auth send debug@example.jp debugpass"));
    }

    @Test
    public void choosingTheRouterSetsUpOnlyTheFujitsuEntry() {
        // Any entry but 0 is unknown and gives the Not found BBR toast.
        choose(form.spinner1, 1);
        assertEquals("Not found BBR", ShadowToast.getTextOfLatestToast());
        choose(form.spinner1, 0);
        assertEquals("Fujitsu Si-R90brin", ShadowToast.getTextOfLatestToast());
        assertTrue(pane().contains("TELNETアドレス → 192.168.1.1(ポート番号:23)"));
    }

    // Allowed text stays, a chunk with a refused character is dropped whole, no IP group over 255
    @Test
    public void inputFiltersKeepOnlyAllowedText() {
        // Each append reaches the InputFilter as one chunk; x y holds a refused character, so the
        // whole chunk is dropped, not just that character.
        form.edit1.append("user@isp.ne.jp");
        form.edit1.append("x y");
        assertEquals("user@isp.ne.jp", form.edit1.getText().toString());
        // &, _, - and ¥ pass in the password box, but ok! is dropped whole, so ! is outside its
        // set.
        form.edit2.append("p&ss_1-2¥");
        form.edit2.append("ok!");
        assertEquals("p&ss_1-2¥", form.edit2.getText().toString());
        for (char c : "192.168.1.256a.".toCharArray()) {
            form.edit3.append(String.valueOf(c));
        }
        assertEquals("192.168.1.25", form.edit3.getText().toString());
        // setText is one chunk; five groups are refused, so the box ends empty.
        form.edit3.setText("1.2.3.4.5");
        assertEquals("", form.edit3.getText().toString());
    }

    @Test
    public void editsRebuildThePreviewWithTheTypedValuesInBlue() {
        form.edit1.setText("user1");
        form.edit2.setText("pass1");
        form.edit3.setText("10.0.0.1");
        // Each edit rebuilds the preview, which shows the header, the default router address and
        // login, and the commands with the values put in.
        assertTrue(pane().contains("【Implementation】"));
        assertTrue(pane().contains("TELNETアドレス → 192.168.1.1(ポート番号:23)"));
        assertTrue(pane().contains("ログインID → admin"));
        assertTrue(pane().contains("remote 0 ap 0 ppp auth send user1 pass1"));
        assertTrue(pane().contains("ping 10.0.0.1 repeat 10"));
        List<String> blue = new ArrayList<>();
        Spanned shown = (Spanned) result().getText();
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            // Masking with 0xffffff ignores alpha; the blue spans must wrap exactly the three
            // typed values, in order.
            if ((span.getForegroundColor() & 0xffffff) == 0x0000ff) {
                blue.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
            }
        }
        assertEquals(Arrays.asList("user1", "pass1", "10.0.0.1"), blue);
    }

    // each spinner position chooses its mode's commands: first, last non-blank, count
    @Test
    public void eachModePositionChoosesItsCommands() {
        String[] expected = {
                "configure … ping 192.0.2.1 repeat 10 (24)",
                "configure … exit (18)",
                "ping %PING_ADDRESS% repeat 10 … ping %PING_ADDRESS% repeat 10 (1)",
                "terminal pager disable … show run (2)",
                "terminal pager disable … show ip route (4)",
                "terminal pager disable … show trace ppp (3)",
                "terminal pager disable … show interface detail (2)",
                "terminal pager disable … show logging syslog (2)",
                "configure … ping 192.0.2.1 repeat 10 (24)",
                "terminal pager disable … show logging syslog (9)",
                "configure … reset clear (2)"};
        // position 0 last: choosing the position already shown fires nothing
        for (int k = 1; k <= expected.length; k++) {
            // k runs from 1 to 11, so i takes 1 to 10 and then 11 % 11 = 0.
            int i = k % expected.length;
            choose(form.spinner0, i);
            List<String> cmds = commands();
            // Lists can end in blank lines, so the last non-blank entry is kept while the count
            // still includes the blanks.
            String last = "";
            for (String c : cmds) {
                if (!c.trim().isEmpty()) last = c;
            }
            assertEquals(expected[i], cmds.get(0) + " … " + last + " (" + cmds.size() + ")");
        }

        // a position past the known modes is refused
        ArrayAdapter<String> twelve = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"));
        // A twelve-item adapter makes position 11 selectable, one past the eleven modes, so
        // SetupConfiguration(false) is expected to refuse it with a toast.
        form.spinner0.setAdapter(twelve);
        form.spinner0.setSelection(11);
        assertFalse(form.SetupConfiguration(false));
        assertEquals("Error:Not found TestMode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesTheBoxes() {
        form.edit1.setText("user1");
        form.edit2.setText("pass1");
        form.edit3.setText("10.0.0.1");
        form.button2.performClick();
        // The concatenation is empty only if all three boxes are.
        assertEquals("", form.edit1.getText().toString() + form.edit2.getText() + form.edit3.getText());
        assertEquals("Clear Setting & Claer Result", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsStatusAndPreviewAgain() {
        // Both views are blanked first, so the assertions prove that button3 rewrote them.
        form.devInfo.setText("");
        result().setText("");
        form.button3.performClick();
        assertTrue(form.devInfo.getText().toString().contains("試験モード = すべて (code=0)"));
        assertTrue(pane().contains("【Implementation】"));
        assertEquals("Reflesh Network Status & Result", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusBoxShowsConnectionTypeAndAddress() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The active network becomes ethernet before the refresh; the expected address is whatever
        // DeviceInfo reports on the machine running the tests, not a fixed value.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        form.button3.performClick();
        String status = form.devInfo.getText().toString();
        assertTrue(status.contains("Connect Type            = ETHERNET\"@eth0\""));
        assertTrue(status.contains("Device IP ADDRESS = " + new DeviceInfo().getIpAddress()));
    }

    private TextView result() {
        return activity.findViewById(R.id.text_result);
    }

    private String pane() {
        return result().getText().toString().replace('\u00a0', ' ');
    }

    // the commands the preview lists, between 入力ストリーム and [EOF]
    private List<String> commands() {
        // Split after non-breaking spaces are replaced; command lines are expected to carry a
        // two-character indent, which substring(2) removes.
        String[] lines = pane().split("\n");
        List<String> cmds = new ArrayList<>();
        // If the header line is absent, indexOf's -1 makes i start at 0.
        int i = Arrays.asList(lines).indexOf("　入力ストリーム →") + 1;
        for (; !lines[i].equals("　　[EOF]"); i++) {
            cmds.add(lines[i].substring(2));
        }
        return cmds;
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // idle runs the pending selection callback, so the preview and toast are updated before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk: every TextView, including buttons and edit boxes, prints its text, or its
     * hint in brackets when empty; groups recurse into their children in order.
     */
    private static void print(View view, StringBuilder out) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            out.append(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
