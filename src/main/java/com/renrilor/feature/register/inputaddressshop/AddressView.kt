/*
 * Callbacks the shop-address presenter uses to show each chosen place name, or a street or address
 * error.
 */
package com.renrilor.feature.register.inputaddressshop

/** What InputAddressShopPresenter shows on InputAddressShopFragment. */
interface AddressView {
    fun showStreetError(error: String)
    fun showDistrict(districtName: String)
    fun showWard(wardName: String)
    fun showCity(city: String)
    fun showAddressError(error: String)
}
