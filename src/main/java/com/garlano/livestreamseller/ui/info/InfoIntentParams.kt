/*
 * Carries a LiveStreamData into InfoActivity. createIntent stores it as a parcelable extra, and
 * fromIntent reads it back under the same key.
 */
package com.garlano.livestreamseller.ui.info

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.LiveStreamData

class InfoIntentParams(
    val data: LiveStreamData?
) : IntentProvider{

    override fun createIntent(activity: Context): Intent {
        val intent = Intent(activity, InfoActivity::class.java)
        intent.putExtra(INTENT_EXTRA_DATA, data)
        return intent
    }
    companion object {
        private const val INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA"

        /**
         * If the extras or the key are missing, data comes back null.
         */
        fun fromIntent(intent: Intent): InfoIntentParams {
            val extras = intent.extras
            return InfoIntentParams(
                data = extras?.getParcelable(INTENT_EXTRA_DATA) as LiveStreamData?
            )
        }
    }
}
