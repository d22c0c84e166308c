package com.garlano.livestreamseller.ui.preview.sheet

/**
 * A page of the product sheets with its own apply (and reset) button, which the sheet's bottom
 * bar presses for it.
 */
interface OnFilterResetApplyListener {
    fun onApplyFilter()

    fun onResetFilter() {}
}
