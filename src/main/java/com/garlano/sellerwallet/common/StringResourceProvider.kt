/*
 * Resolves Android string resources through the application held in AppHelper.sApplication,
 * passing each result through orEmpty before returning it.
 */
package com.garlano.sellerwallet.common

import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util2.AppHelper

class StringResourceProvider : StringProvider {

    override fun getStringWithDefault(resId: Int, sParameter: String): String {
        return orEmpty(AppHelper.sApplication.getString(resId, sParameter))
    }

    override fun getString(resId: Int): String {
        return orEmpty(AppHelper.sApplication.getString(resId))
    }

}
