package com.renrilor.feature.register.inputaddressshop

import android.os.Bundle

/** The shop address step, as InputAddressShopFragment calls it. */
interface AddressPresenter {
    fun onCreate(arguments: Bundle?)
    /** The street text as typed. */
    fun onProvinceSelected(address: String?)
    /** The city button. */
    fun onSubmitClicked()
    /** The district button. */
    fun onPause()
    /** The ward button. */
    fun onBackClicked()
    /** Next: creates the shop with the trimmed street text. */
    fun onAddressChanged(address: String)
    fun onDestroy()
}
