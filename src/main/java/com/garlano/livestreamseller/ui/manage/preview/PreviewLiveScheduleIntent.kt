/*
 * Carries a schedule request and an optional session id into PreviewLiveScheduleActivity as intent
 * extras. createIntent writes them, and fromIntent reads them back under the same two keys.
 */
package com.garlano.livestreamseller.ui.manage.preview

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq

class PreviewLiveScheduleIntent(
    val createLiveScheduleReq: CreateLiveScheduleReq,
    val sessionId: String?) : IntentProvider {
    override fun createIntent(activity: Context): Intent {
        val intent = Intent(activity, PreviewLiveScheduleActivity::class.java)
        intent.putExtra("INTENT_EXTRA_DATA", createLiveScheduleReq)
        intent.putExtra("INTENT_EXTRA_SESSION_ID", sessionId)
        return intent
    }

    companion object Companion {
        fun fromIntent(intent: Intent): PreviewLiveScheduleIntent {
            // Throws if the intent has no extras or no request under this key; the session id may
            // be null.
            val req = intent.extras?.getParcelable<CreateLiveScheduleReq>("INTENT_EXTRA_DATA")!!
            val sessionId = intent.extras?.getString("INTENT_EXTRA_SESSION_ID")
            return PreviewLiveScheduleIntent(req, sessionId)
        }
    }
}
