/*
 * Asks ConnectivityManager for the active network; both methods give the same answer.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a network is connected.
 */
public class ConnectionDetector {

    public static boolean checkNetworkAvailablity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected; a network that exists but
        // is still connecting also gives false.
        return info != null && info.isConnected();
    }

    public static boolean isConnectingToInternet(Context context) {
        return checkNetworkAvailablity(context);
    }
}
