/*
 * Answers whether the active network is Wi-Fi and reads a Wi-Fi hardware address. The interface
 * list is tried first, and the Wi-Fi manager is used when it yields nothing or throws.
 */
package com.github.commons.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No manager, no active network, or a network that is not connected all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The wlan0 hardware address as "aa:bb:..", else the Wi-Fi manager's; null when neither is known.
     */
    public static String getMacAddress(Context context) {
        try {
            // Only an interface named wlan0 (in any case) with a non-empty hardware address is
            // used, and the first one found wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte is formatted as two lowercase hex digits; a negative byte such as
                    // -1 prints as "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no interface list: fall back to the Wi-Fi manager
        }
        // The application context is used to obtain the Wi-Fi manager.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Whatever the Wi-Fi manager reports is returned as is.
        return info == null ? null : info.getMacAddress();
    }
}
