/*
 * Plain data holder for a carrier package's name, type, code, picture URL and two use flags, all
 * nullable.
 */
package com.garlano.seller.baseui.model

data class CarrierStoreModel(
        var packageName: String? = null,
        var packageType: String? = null,
        var packageCode: String? = null,
        var packagePictureUrl: String? = null,
        var isUse: Boolean? = false,
        var isUseAllProduct: Boolean? = false
)
