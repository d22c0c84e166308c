/*
 * Carries an optional list of selected products into AddProductActivity. createIntent stores it
 * under one extra key, and fromIntent reads the same key back, giving null when the extras or the
 * list are missing.
 */
package com.garlano.livestreamseller.ui.product.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garlano.livestreamseller.base.IntentProvider
import com.garlano.livestreamseller.data.entity.response.Product

class AddProductIntent(
    val productList: ArrayList<Product>?
): IntentProvider {
    override fun createIntent(activity: Context) =
        Intent(activity, AddProductActivity::class.java).apply {
            putParcelableArrayListExtra("INTENT_EXTRA_DATA", productList)
        }

    companion object Parser {
        fun fromIntent(intent: Intent): AddProductIntent {
            val extras: Bundle? = intent.extras
            return AddProductIntent(extras?.getParcelableArrayList<Product>("INTENT_EXTRA_DATA"))
        }
    }
}
