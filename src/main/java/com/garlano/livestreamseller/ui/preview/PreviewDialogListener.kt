/*
 * Handles the three outcomes of the preview dialog.
 */
package com.garlano.livestreamseller.ui.preview

import com.garlano.core.preference.PrefsManager
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.util.DialogListener

internal class PreviewDialogListener(
        private val data : LiveStreamData?,
        private val activity: PreviewActivity) :
        DialogListener {

    /**
     * Dismissing leaves the activity open and does nothing else.
     */
    override fun onDismiss() {

    }

    /**
     * The data passed here may be null, and scheduleLiveAlarm receives it unchanged.
     */
    override fun onPositive() {
        activity.scheduleLiveAlarm(data)
        activity.finishWithResultOk()
    }

    override fun onNegative() {
        // resets the value stored under the session id
        val sessionId = data?.sessionId ?: "sessionId"
        PrefsManager.getInstance().putLong(sessionId, 0L)
        activity.finishWithResultOk()
    }
}
