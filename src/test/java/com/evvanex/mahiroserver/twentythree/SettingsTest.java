/*
 * Follows one user path across two activities. The options menu of MainActivity starts
 * SettingsActivity, and host, port and filter are changed through its preference objects. After
 * MainActivity resumes, the preview must show the new values. The main activity is paused while
 * settings is open and resumed after it finishes, in the order a real switch causes. Two spinner
 * changes then force the preview to be rebuilt from the stored values.
 */
package com.evvanex.mahiroserver.twentythree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

// The settings screen, opened from the options menu, sets what the preview and the run use
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void filterHostAndPortSetOnTheSettingsScreenReachThePreview() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // RoboMenu gives a menu the activity can fill directly, so the single item lands at index
        // 0.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        // Under Robolectric startActivity only records the intent; the settings activity is then
        // built from that intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        controller.pause();

        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        ((EditTextPreference) settings.findPreference(main.getString(R.string.key_BBRhostAddr))).setText("127.0.0.1");
        ((EditTextPreference) settings.findPreference(main.getString(R.string.key_BBRport))).setText("2323");
        ((CheckBoxPreference) settings.findPreference(main.getString(R.string.key_BBRckFilter))).setChecked(true);
        // finish does not bring the main activity back by itself, so resume is driven on the
        // controller.
        settings.finish();
        controller.resume();

        fragment1 form = (fragment1) main.getSupportFragmentManager().findFragmentById(R.id.fragment1);
        // Selecting 3 and then 0 makes the second selection a real change, so the listener fires
        // and rebuilds the preview with the stored settings.
        form.spinner0.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        form.spinner0.setSelection(0);  // すべて
        shadowOf(Looper.getMainLooper()).idle();

        String pane = ((TextView) main.findViewById(R.id.text_result)).getText().toString().replace('\u00a0', ' ');
        assertTrue(pane.contains("TELNETアドレス → 127.0.0.1(ポート番号:2323)"));
        // With the filter checked, the preview is expected to add ACLs that pass the host's /32
        // address and reject everything else.
        assertTrue(pane.contains("acl 0 ip 127.0.0.1/32 any any any\n"
                + "　　remote 0 ip filter 0 pass acl 0 reverse\n"
                + "　　acl 1 ip any any any any\n"
                + "　　remote 0 ip filter 1 reject acl 1 any\n"));
    }
}
