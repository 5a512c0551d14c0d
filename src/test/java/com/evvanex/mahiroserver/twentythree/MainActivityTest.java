package com.evvanex.mahiroserver.twentythree;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // J1: the launcher activity opens with the form and the result pane; prints what it shows
    @Test
    public void startsOnMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);

        TextView result = activity.findViewById(R.id.text_result);
        assertEquals(context.getString(R.string.welcom_msg), result.getText().toString());
        Spinner modes = activity.findViewById(R.id.spin0);
        assertEquals(11, modes.getCount());
        assertEquals("デバッグモード", modes.getItemAtPosition(8));
        Spinner routers = activity.findViewById(R.id.spin1);
        assertEquals("Fujitsu Si-R90brin", routers.getItemAtPosition(0));
    }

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
