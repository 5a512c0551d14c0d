package com.evvanex.mahiroserver.twentythree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void connectedStateNamesTheActiveNetworkType() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo();
        assertEquals("WIFI@\"lab\"", state(context, info, ConnectivityManager.TYPE_WIFI, true, "\"lab\""));
        assertEquals("MOBILE", state(context, info, ConnectivityManager.TYPE_MOBILE_HIPRI, true, null));
        assertEquals("ETHERNET\"@eth0\"", state(context, info, ConnectivityManager.TYPE_ETHERNET, true, null));
        assertEquals("BLUETOOTH", state(context, info, ConnectivityManager.TYPE_BLUETOOTH, true, null));
        assertEquals("OFF", state(context, info, ConnectivityManager.TYPE_WIMAX, true, null));
        assertEquals("OFF", state(context, info, ConnectivityManager.TYPE_WIFI, false, null));
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("OFF", info.getConnectedState(context));
    }

    private static String state(Context context, DeviceInfo info, int type, boolean connected, String extra) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(network).setExtraInfo(extra);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        return info.getConnectedState(context);
    }
}
