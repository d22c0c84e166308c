package com.renrilor.feature.addressstore.address

import com.garlano.seller.core.ProfileData

/** What AddressStoreActivity asks of its presenter (AddressPresenterImpl). */
interface AddressPresenterListener {
    fun selectRegion()
    fun onAddressChanged(address: String)
    fun selectWard()
    fun selectDistrict()
    fun onProfileLoaded(profileData: ProfileData?)
}
