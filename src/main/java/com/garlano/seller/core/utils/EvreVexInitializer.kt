/*
 * Initializes the EvreVex core and AIA SDKs with one application and flavor, then registers an
 * EvrevexActivityCallback on the AIA instance.
 */
package com.garlano.seller.core.utils

import android.app.Application
import com.garlano.seller.core.evrevex.impl.EvrevexActivityCallback
import vn.evrevex.EvreVexCore
import vn.evrevex.aia.EvreVexAIA
import vn.evrevex.service.MerchantUserService

class EvreVexInitializer {
    companion object {
        fun initSdk(application: Application, flavor: String) {
            EvreVexCore.initialize(application, flavor)
            EvreVexAIA.init(application, flavor)
            EvreVexAIA.getInstance().setListener(EvrevexActivityCallback())
        }

        /**
         * Only calls logout; it initializes nothing.
         */
        fun initMerchantUser() {
            MerchantUserService.logout()
        }
    }
}
