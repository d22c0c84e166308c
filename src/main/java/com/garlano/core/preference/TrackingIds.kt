/*
 * Returns the device and AppsFlyer identifiers as strings. It gives an empty string instead of
 * null when the context is null or no id is available.
 */
package com.garlano.core.preference

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.garlano.core.util2.StringUtils2

object TrackingIds {

    fun getDeviceUuid(context: Context?): String =
        context?.let {
            DeviceId(it).getUuid()?.toString() ?: ""
        } ?: ""


    fun getAppsFlyerId(context: Context?): String {
        val appsFlyerUID = context?.let { AppsFlyerLib.getInstance().getAppsFlyerUID(it) }
        if (!StringUtils2.isEmpty(appsFlyerUID)) {
            return appsFlyerUID!!
        }
        return ""
    }
}
