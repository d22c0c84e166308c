package com.garlano.livestreamseller.base

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Lets a caller launch a screen knowing only this interface: implementers build the Intent, and
 * start or startForResult launch it.
 */
interface IntentProvider {
    fun createIntent(context: Context): Intent

    fun startForResult(activity: Activity, requestCode: Int) {
        // The result returns to this activity's onActivityResult, tagged with requestCode.
        activity.startActivityForResult(createIntent(activity), requestCode)
    }

    fun start(activity: Context) {
        activity.startActivity(createIntent(activity))
    }
}
