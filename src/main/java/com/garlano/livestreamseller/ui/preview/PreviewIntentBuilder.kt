/*
 * Carries PreviewActivity's launch arguments in both directions: createIntent packs them into
 * extras and parse reads them back into a new builder. Both sides must use the same string keys,
 * so changing a key on one side without the other silently drops that value.
 */
package com.garlano.livestreamseller.ui.preview

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.data.entity.response.Product

class PreviewIntentBuilder(
        val products: ArrayList<Product>? = arrayListOf(),
        val hasPinned: Boolean? = false,
        val manageLive: ManageLive? = null,
        val liveNow: Boolean? = false,
        val editUpcoming: Boolean? = false
) : IntentProvider {

    override fun createIntent(activity: Context): Intent {
        val intent = Intent(activity, PreviewActivity::class.java)
        intent.putParcelableArrayListExtra(
                "INTENT_EXTRA_DATA",
                products
        )
        intent.putExtra("INTENT_EXTRA_HAS_PINNED", hasPinned)
        intent.putExtra("INTENT_EXTRA_DATA_MANAGE_LIVE", manageLive)
        intent.putExtra("INTENT_EXTRA_DATA_EDIT_UPCOMING", editUpcoming)
        intent.putExtra("INTENT_EXTRA_DATA_LIVE_NOW", liveNow)
        return intent
    }

    companion object {
        fun parse(intent: Intent): PreviewIntentBuilder {
            val extra = intent.extras
            val products: ArrayList<Product>? =
                    extra?.getParcelableArrayList("INTENT_EXTRA_DATA")
            // Bundle.getBoolean returns false for a missing key or a stored null. Because of that,
            // a null flag comes back as false, and it only stays null when the intent has no
            // extras bundle at all.
            val hasPinned: Boolean? = extra?.getBoolean("INTENT_EXTRA_HAS_PINNED")
            val manageLive: ManageLive? = extra?.getParcelable("INTENT_EXTRA_DATA_MANAGE_LIVE")
            val editUpcoming: Boolean? = extra?.getBoolean("INTENT_EXTRA_DATA_EDIT_UPCOMING")
            val liveNow: Boolean? = extra?.getBoolean("INTENT_EXTRA_DATA_LIVE_NOW")
            // The arguments are positional, so liveNow comes before editUpcoming here, which
            // matches the constructor order and not the read order above.
            return PreviewIntentBuilder(products, hasPinned, manageLive, liveNow, editUpcoming)
        }
    }
}
