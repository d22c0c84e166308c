package com.renrilor.feature.addressstore.address

import com.garlano.seller.core.ProfileData

/** What AddressStoreActivity asks of its presenter (AddressPresenterImpl). */
interface AddressPresenterListener {
    fun selectRegion()
    fun onLoadError(addressValue: String)
    fun selectWard()
    fun selectDistrict()
    fun onProfileLoaded(profileData: ProfileData?)
}
