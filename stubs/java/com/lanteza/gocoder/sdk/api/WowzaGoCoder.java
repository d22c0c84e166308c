/* Stand-in for the Wowza GoCoder streaming SDK (renamed com.lanteza.gocoder.sdk), which is not served: only the members live selling calls. */
package com.lanteza.gocoder.sdk.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanteza.gocoder.sdk.api.errors.WOWZError;

/** The SDK's entry: init checks the licence key, which this stand-in holds none of, so it fails. */
public class WowzaGoCoder {
    private static WOWZError lastError;

    private WowzaGoCoder() {
    }

    public static WowzaGoCoder init(Context context, String licenseKey) {
        lastError = new WOWZError("The GoCoder licence key is not valid: " + licenseKey);
        return null;
    }

    public static WOWZError getLastError() {
        return lastError;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context == null || context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
