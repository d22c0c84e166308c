/*
 * Carries the live stream data, the manage-live data and an origin flag into ProductActivity as
 * Intent extras, and rebuilds them from the received Intent.
 */
package com.garlano.livestreamseller.ui.product

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.ManageLive

class ProductArgs(
    val liveStreamData: LiveStreamData? = null,
    val manageLive: ManageLive? = null,
    val fromManageLive: Boolean = false,
) : IntentProvider {

    override fun createIntent(activity: Context): Intent {
        val intent = Intent(activity, ProductActivity::class.java)
        // These three keys must match the ones read in fromIntent; otherwise the values come back
        // as null or false.
        intent.putExtra("INTENT_EXTRA_DATA", liveStreamData)
        intent.putExtra("INTENT_EXTRA_DATA_MANAGE_LIVE", manageLive)
        intent.putExtra("INTENT_EXTRA_DATA_IS_FROM_MANAGE_LIVE", fromManageLive)
        return intent
    }

    companion object {
        /**
         * When extras or a key are missing, both data fields are null and fromManageLive is false.
         */
        fun fromIntent(intent: Intent): ProductArgs {
            val bundle = intent.extras
            return ProductArgs(
                liveStreamData = bundle?.getParcelable("INTENT_EXTRA_DATA"),
                manageLive = bundle?.getParcelable("INTENT_EXTRA_DATA_MANAGE_LIVE"),
                fromManageLive = bundle?.getBoolean("INTENT_EXTRA_DATA_IS_FROM_MANAGE_LIVE", false) ?: false,
            )
        }
    }
}
