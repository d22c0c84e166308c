package com.renrilor.feature.addressstore.address

import com.garlano.seller.core.ProfileData

/** What AddressStoreActivity asks of its presenter (AddressPresenterImpl). */
interface AddressPresenterListener {
    fun onLoadStart()
    fun onLoadError(addressValue: String)
    fun onSaveStart()
    fun onSaveEnd()
    fun onProfileLoaded(profileData: ProfileData?)
}
