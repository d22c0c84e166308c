/*
 * When the user confirms, this callback runs the base DialogCallback confirm handling and then
 * opens the system app-details settings screen for the activity's own package.
 */
package com.garlano.livestreamseller.ui.preview

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.garlano.livestreamseller.util.DialogCallback

internal class AppSettingsCallbackC(private val activity: PreviewActivity) :
        DialogCallback() {

    override fun onConfirm() {
        super.onConfirm()
        val intentSetting = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName))
        intentSetting.addCategory(Intent.CATEGORY_DEFAULT)
        // Assigning flags replaces any earlier flags, so NEW_TASK is the only flag set.
        intentSetting.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intentSetting)
    }
}
