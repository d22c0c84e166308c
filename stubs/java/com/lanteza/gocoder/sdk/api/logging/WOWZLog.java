/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api.logging;

import android.util.Log;

import com.lanteza.gocoder.sdk.api.errors.WOWZError;

public class WOWZLog {
    public static boolean LOGGING_ENABLED = false;

    public static void error(String tag, WOWZError error) {
        if (LOGGING_ENABLED) Log.e(tag, String.valueOf(error));
    }

    public static void debug(String message) {
        if (LOGGING_ENABLED) Log.d("WOWZLog", message);
    }
}
