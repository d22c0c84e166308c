/*
 * Holds one nullable token, empty by default.
 */
package com.garlano.module.features.user.registershop.response

data class RegisterShopMetaDataModel(
        var token: String? = ""
)
