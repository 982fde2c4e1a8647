package com.ixrafen.ixrafen.NetworkChecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Every screen asks this before it talks to the server, and opens Network_Error when it says no.
 */
public class NetworkConnection {

    public static boolean connectionChecking(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
