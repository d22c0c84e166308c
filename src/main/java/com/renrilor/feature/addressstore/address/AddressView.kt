/*
 * Lets the presenter fill in the chosen city, district, ward and street, and flag the address
 * valid, warned or failed.
 */
package com.renrilor.feature.addressstore.address

/** What AddressPresenterImpl shows on AddressStoreActivity. */
interface AddressView {
    fun showAddressWarning()
    fun setWard(ward: String)
    fun setDistrict(district: String)
    fun onError(message: String?)
    fun showAddressValid()
    fun setCity(city: String)
    fun setStreetAddress(address: String)
}
