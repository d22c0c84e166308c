/*
 * Passes an optional ManageLive to CreateLiveScheduleActivity: createIntent stores it as a
 * parcelable extra under INTENT_EXTRA_DATA, and fromIntent reads the same key back.
 */
package com.garlano.livestreamseller.ui.manage.create

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.ManageLive

class CreateLiveScheduleArgs(val live: ManageLive? = null) : IntentProvider {
    override fun createIntent(activity: Context): Intent {
        val intent = Intent(activity, CreateLiveScheduleActivity::class.java)
        intent.putExtra(INTENT_EXTRA_DATA, live)
        return intent
    }

    companion object {
        fun fromIntent(intent: Intent): CreateLiveScheduleArgs {
            val extras = intent.extras
            // If the intent has no extras or no entry under the key, live is null and bindLive in
            // the view model has nothing to prefill.
            return CreateLiveScheduleArgs(extras?.getParcelable(INTENT_EXTRA_DATA))
        }
    }

}


const val INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA"
