package com.renrilor.feature.register.inputaddressshop

import android.os.Bundle

/** The shop address step, as InputAddressShopFragment calls it. */
interface AddressPresenter {
    fun onCreate(arguments: Bundle?)
    /** The street text as typed. */
    fun onAddressChanged(address: String?)
    /** The city button. */
    fun selectRegion()
    /** The district button. */
    fun selectDistrict()
    /** The ward button. */
    fun selectWard()
    /** Next: creates the shop with the trimmed street text. */
    fun onNextClicked(address: String)
    fun onDestroy()
}
