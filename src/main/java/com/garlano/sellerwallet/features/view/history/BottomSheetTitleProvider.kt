/*
 * Supplies the all-of-month title for the history bottom sheet by looking up a string resource
 * through the injected StringProvider.
 */
package com.garlano.sellerwallet.features.view.history

import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.common.StringProvider

class BottomSheetTitleProvider (private val resourceManager: StringProvider) {

    fun getAllOfMonthTitle(): String {
        return resourceManager.getString(R.string.bottom_sheet_transaction_history_all_of_month)
    }
}
