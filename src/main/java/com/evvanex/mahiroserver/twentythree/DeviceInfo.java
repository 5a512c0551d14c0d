package com.evvanex.mahiroserver.twentythree;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

// 端末のネットワーク情報をまとめたクラス
// Class summarizing device network information

public class DeviceInfo {

    /**
     * Callers only get the names of these values, and getConnectedState never produces WIMAX.
     */
    public enum NetworkStatus {OFF, WIFI, MOBILE, WIMAX, BLUETOOTH, ETHERNET}

    // コンストラクタ
    // Constructor
    public DeviceInfo() {
    }

    // ネットワーク情報を取得
    // Get network information
    public String getConnectedState(Context context) {

        // Stays OFF when the service lookup throws, when no network is active or connected, or
        // when the type has no case below, WiMAX included.
        String state = NetworkStatus.OFF.name();
        NetworkInfo info = null;
        boolean isConnected = false;

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // info も null 判定
        if (info != null) isConnected = info.isConnected();

        // 接続回線を識別
        // Connection circuit identification
        if (isConnected){
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    state = NetworkStatus.MOBILE.name();
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    // Extra info is appended as it comes from the platform, so a null value shows
                    // up as the text null.
                    state = NetworkStatus.WIFI.name() + "@" + info.getExtraInfo();
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    state = NetworkStatus.ETHERNET.name() + "\"@eth0\"";
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    state = NetworkStatus.BLUETOOTH.name();
                    break;
            }
        }
        return state;
    }

    // IPアドレスを取得
    // Get IP address
    // eth0 / wlan0 のみ対応
    // Only eth0 / wlan0 are supported
    public String getIpAddress() {
        Enumeration<NetworkInterface> enu = null;
        String ipaddress = null;
        try {
            // インターフェースの IP アドレスを取得
            // Get interface IP address
            enu = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        while (enu != null && enu.hasMoreElements()) {
            NetworkInterface ni = enu.nextElement();
            // Every eth0 or wlan0 with two addresses or more overwrites the result, so the last
            // such one in enumeration order wins. One with fewer addresses leaves it as it is.
            if (!ni.getName().equals("eth0") && !ni.getName().equals("wlan0")) {
                continue;
            }
            List<InterfaceAddress> interfaceAddressList = ni.getInterfaceAddresses();
            if (interfaceAddressList.size() >= 2) {
                // 2番目のアドレスを使用
                // Use the second address of the interface
                ipaddress = interfaceAddressList.get(1).getAddress().getHostAddress();
            }
            Log.v("getIpAddress", String.valueOf(ipaddress));
        }
        // Null when enumeration fails or no eth0 / wlan0 has two addresses.
        return ipaddress;
    }
}
