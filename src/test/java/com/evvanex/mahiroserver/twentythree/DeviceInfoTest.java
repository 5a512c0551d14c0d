/*
 * Checks DeviceInfo under Robolectric from two sides. getConnectedState gets fake active-network
 * records through the ConnectivityManager shadow. getIpAddress gets mocked interfaces by mocking
 * the static NetworkInterface.getNetworkInterfaces. The state helper replaces the shadow's active
 * network before every call, so the calls in one test share that system service and only the
 * latest setting counts.
 */
package com.evvanex.mahiroserver.twentythree;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void connectedStateNamesTheActiveNetworkType() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo();
        // WiFi appends @ and the extra info as given, quotes included, so an extra of "lab" yields
        // WIFI@"lab".
        assertEquals("WIFI@\"lab\"", state(context, info, ConnectivityManager.TYPE_WIFI, true, "\"lab\""));
        // The high-priority mobile type is still reported plainly as MOBILE.
        assertEquals("MOBILE", state(context, info, ConnectivityManager.TYPE_MOBILE_HIPRI, true, null));
        assertEquals("ETHERNET\"@eth0\"", state(context, info, ConnectivityManager.TYPE_ETHERNET, true, null));
        assertEquals("BLUETOOTH", state(context, info, ConnectivityManager.TYPE_BLUETOOTH, true, null));
        // A type other than WiFi, mobile, ethernet or bluetooth gives OFF even while connected.
        assertEquals("OFF", state(context, info, ConnectivityManager.TYPE_WIMAX, true, null));
        // A disconnected network gives OFF whatever its type.
        assertEquals("OFF", state(context, info, ConnectivityManager.TYPE_WIFI, false, null));
        // With no active network at all the result is also OFF, so a null NetworkInfo must be
        // handled.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("OFF", info.getConnectedState(context));
    }

    @Test
    public void ipAddressKeepsTheWiredOneWhenTheWirelessHasTooFewAddresses() throws Exception {
        // eth0 has an IPv6 link-local and an IPv4 address, while wlan0 has only one, so the
        // expected pick is eth0's IPv4 address.
        NetworkInterface eth0 = nic("eth0", "fe80::1", "192.168.1.5");
        NetworkInterface wlan0 = nic("wlan0", "fe80::2");
        // The static mock lives only inside the try block; Mockito's static mocks stay active on
        // the thread until closed.
        try (MockedStatic<NetworkInterface> nics = mockStatic(NetworkInterface.class)) {
            nics.when(NetworkInterface::getNetworkInterfaces).thenReturn(Collections.enumeration(Arrays.asList(eth0, wlan0)));
            assertEquals("192.168.1.5", new DeviceInfo().getIpAddress());
        }
    }

    /**
     * Returns a mock interface whose getInterfaceAddresses lists one mocked InterfaceAddress per
     * literal; getByName parses numeric literals without a name lookup.
     */
    private static NetworkInterface nic(String name, String... addresses) throws Exception {
        List<InterfaceAddress> list = new ArrayList<>();
        for (String address : addresses) {
            InterfaceAddress interfaceAddress = mock(InterfaceAddress.class);
            when(interfaceAddress.getAddress()).thenReturn(InetAddress.getByName(address));
            list.add(interfaceAddress);
        }
        NetworkInterface nic = mock(NetworkInterface.class);
        when(nic.getName()).thenReturn(name);
        when(nic.getInterfaceAddresses()).thenReturn(list);
        return nic;
    }

    /**
     * The detailed state is always CONNECTED and only the State argument follows connected, so the
     * disconnected OFF case rests on that argument alone.
     */
    private static String state(Context context, DeviceInfo info, int type, boolean connected, String extra) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(network).setExtraInfo(extra);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        return info.getConnectedState(context);
    }
}
