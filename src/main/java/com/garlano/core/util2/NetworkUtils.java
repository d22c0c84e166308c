/*
 * Reports whether the device has a usable network through the legacy ConnectivityManager API. It
 * checks Wi-Fi first, then mobile data, and returns true as soon as either is connected. Otherwise
 * it falls back to the active network's state. Any exception is printed and the result stays
 * false.
 */
package com.garlano.core.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils  {

   public static final boolean isNetworkAvailable(Context context) {
      boolean available = false;
      NetworkInfo activeNetworkInfo = null;
      try {
         Object service;
         // A null context leaves the manager null, so every check below is skipped and the method
         // returns false.
         if (context == null) {
            service = null;
         } else {
            service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
         }

         ConnectivityManager cm;
         if (service instanceof ConnectivityManager) {
            cm = (ConnectivityManager) service;
         } else {
            cm = null;
         }

         // Network type 1 is Wi-Fi
         NetworkInfo wifiInfo;
         if (cm == null) {
            wifiInfo = null;
         } else {
            wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
         }

         if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
         }

         // Network type 0 is mobile data
         NetworkInfo mobileInfo;
         if (cm == null) {
            mobileInfo = null;
         } else {
            mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
         }

         if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
         }

         if (cm != null) {
            activeNetworkInfo = cm.getActiveNetworkInfo();
         }

         // This fallback also accepts a network that is still connecting, unlike the two
         // isConnected checks above, but it must report itself available.
         if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.isAvailable()) {
            available = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return available;
   }
}
