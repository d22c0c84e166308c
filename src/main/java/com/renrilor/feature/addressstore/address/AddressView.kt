package com.renrilor.feature.addressstore.address

/** What AddressPresenterImpl shows on AddressStoreActivity. */
interface AddressView {
    fun hideLoading()
    fun showNameError(wardName: String)
    fun showPhoneError(districtName: String)
    fun onError(message: String?)
    fun onSaveSuccess()
    fun showAddressError(cityName: String)
    fun showStreetError(strAddress: String)
}
