package com.garlano.sellerwallet.common

import com.garlano.sellerwallet.core.util.text.orEmpty
import com.garlano.sellerwallet.util2.AppHelper

class StringResourceProvider : StringProvider {

    /**
     * Uses the application context, so no activity is held; sParameter fills the first format
     * argument.
     */
    override fun getStringWithDefault(resId: Int, sParameter: String): String {
        return orEmpty(AppHelper.getApplication().getString(resId, sParameter))
    }

    override fun getString(resId: Int): String {
        return orEmpty(AppHelper.getApplication().getString(resId))
    }

}
