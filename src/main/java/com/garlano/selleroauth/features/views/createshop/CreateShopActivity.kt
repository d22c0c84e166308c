/*
 * Hosts the shop-creation navigation graph and seeds the activity-scoped ShopInfoViewModel with
 * store data from the MigrateData bundle extra before any fragment reads it. The back arrow walks
 * back through the graph and closes the activity once nothing is left to pop.
 */
package com.garlano.selleroauth.features.views.createshop

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.Navigation
import com.garlano.selleroauth.R
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.domain.shop.ShopInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateShopActivity : AppCompatActivity() {

    /**
     * Scoped to this activity, so fragments that ask for it through sharedViewModel receive this
     * same instance.
     */
    private val viewModel: ShopInfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_shop)

        // When the extra is absent, each safe call below yields null, and that null is what
        // orEmpty and intOrZero receive.
        val migrateData = intent.getBundleExtra(KEY_MIGRATE_DATA)
        viewModel.dispatchStoreUpdate(
            storeEmail = migrateData?.getString(KEY_EMAIL, EMPTY_STRING).orEmpty(),
            storeName = migrateData?.getString(KEY_NAME, EMPTY_STRING).orEmpty(),
            id = migrateData?.getInt(KEY_ID, ZERO_INT).intOrZero(),
            stepType = migrateData?.getInt(KEY_SHOP_TYPE, ZERO_INT).intOrZero()
        )

        val navController = Navigation.findNavController(this, R.id.create_shop_nav_host_fragment)
        findViewById<AppCompatImageView>(R.id.imvBack).setOnClickListener {
            // popBackStack returns false when the graph has no entry left to pop, and only then is
            // the activity closed.
            if (!navController.popBackStack()) finish()
        }
    }

    companion object {
        private const val KEY_MIGRATE_DATA = "MigrateData"
        private const val KEY_EMAIL = "storeEmail"
        private const val KEY_NAME = "storeName"
        private const val KEY_ID = "storeId"
        private const val KEY_SHOP_TYPE = "shopType"

        private const val EMPTY_STRING = ""
        private const val ZERO_INT = 0
    }
}
