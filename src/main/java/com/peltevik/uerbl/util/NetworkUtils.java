/*
 * Reports the current connection as 0 for none, 1 for Wi-Fi or 2 for mobile by querying
 * ConnectivityManager.
 */
package com.peltevik.uerbl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

/**
 * Network related helpers
 */
public class NetworkUtils {

    @SuppressWarnings("unused")
    private static String TAG = NetworkUtils.class.getName();

    /**
     * Returns int return code based on current network type. 0 return
     * code indicates no network connection, 1 indicates
     * WiFi, and 2 indicates mobile.
     */
    public static int getNetworkType(Context context) {
        int networkType = 0;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // check Wi-Fi first
        NetworkInfo wifiInfo = connManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi returns null info, and the resulting null state fails the checks
        // below.
        State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
        // Wi-Fi wins whenever it is up, so a device with both connections reports 1. A connection
        // still being set up also counts.
        if (wifiState == State.CONNECTED || wifiState == State.CONNECTING) {
            networkType = 1;
            return networkType;
        }

        NetworkInfo networkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            State mobileState = networkInfo.getState();
            if (mobileState == State.CONNECTED
                    || mobileState == State.CONNECTING) {
                networkType = 2;
            }
        }

        // Still 0 when neither network is connected or connecting.
        return networkType;
    }
}
