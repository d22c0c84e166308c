/*
 * Reports whether the device has a usable connection by asking the ConnectivityManager from the
 * given Context, in three steps: a connected Wi-Fi network, then a connected mobile network, then
 * an active network that is connected or connecting and also available. A null Context or a
 * missing service falls through every check and yields false. Any exception thrown while querying
 * is printed and also turns into false.
 */
package com.garlano.selleroauth.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.jetbrains.annotations.Nullable;

public final class NetworkUtils {
    public static final boolean isNetworkAvailable(@Nullable Context context) {
        NetworkInfo activeNetworkInfo;
        try {
            Object systemService = context == null ? null : context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            // 1 = TYPE_WIFI
            NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            } else {
                // 0 = TYPE_MOBILE
                NetworkInfo mobileNetworkInfo = connectivityManager == null ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                    return true;
                }
                // Reached only when neither typed network is connected. A network that is still
                // connecting counts here, so this step can return true before the connection is
                // fully up.
                activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
