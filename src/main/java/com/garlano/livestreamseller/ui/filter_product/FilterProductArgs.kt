/*
 * Carries previously chosen filter items into FilterProductActivity. createIntent stores them
 * under INTENT_EXTRA_DATA, and fromIntent reads the list back from that key, giving null items
 * when the intent has no extras or no such list.
 */
package com.garlano.livestreamseller.ui.filter_product

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.FilterItem

class FilterProductArgs(
    val items: ArrayList<FilterItem>?
) : IntentProvider {
    override fun createIntent(activity: Context): Intent {
        return Intent(
            activity,
            FilterProductActivity::class.java
        ).putExtra("INTENT_EXTRA_DATA", items)
    }

    companion object Factory {
        fun fromIntent(intent: Intent) = FilterProductArgs(intent.extras?.getParcelableArrayList(
            "INTENT_EXTRA_DATA"))
    }
}
