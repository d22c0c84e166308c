package com.renrilor.feature.register.inputaddressshop

/** What InputAddressShopPresenter shows on InputAddressShopFragment. */
interface AddressView {
    fun showProvince(error: String)
    fun showDistrict(districtName: String)
    fun showWard(wardName: String)
    fun showStreet(cityName: String)
    fun showAddressError(error: String)
}
