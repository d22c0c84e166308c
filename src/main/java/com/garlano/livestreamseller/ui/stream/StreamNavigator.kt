/*
 * Packs the live stream data and the selected product list into an Intent that opens
 * StreamActivity, and rebuilds a StreamNavigator from such an Intent with the same two extra keys,
 * so writing and reading stay in step.
 */
package com.garlano.livestreamseller.ui.stream

import android.content.Context
import android.content.Intent
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.Product

class StreamNavigator(
    val liveStreamData: LiveStreamData?,
    val products: ArrayList<Product>?
) : IntentProvider {
    override fun createIntent(context: Context): Intent = Intent(context, StreamActivity::class.java).apply {
        putExtra(INTENT_EXTRA_DATA, liveStreamData)
        putParcelableArrayListExtra(INTENT_EXTRA_DATA_PRODUCT_SELECTED_LIST, products)
    }

    companion object IntentArgsReader {
        private const val INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA"
        private const val INTENT_EXTRA_DATA_PRODUCT_SELECTED_LIST = "INTENT_EXTRA_DATA_PRODUCT_SELECTED_LIST"

        /**
         * Reads back both extras written by createIntent; when the Intent has no extras, or a key
         * is absent, the matching field is null.
         */
        fun fromIntent(intent: Intent) = StreamNavigator(
            intent.extras?.getParcelable(INTENT_EXTRA_DATA),
            intent.extras?.getParcelableArrayList(INTENT_EXTRA_DATA_PRODUCT_SELECTED_LIST)
        )
    }
}
