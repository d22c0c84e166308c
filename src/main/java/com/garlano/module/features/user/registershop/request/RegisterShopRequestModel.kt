/*
 * Mutable request body whose five properties are all nullable, defaulting to "" or 0.
 */
package com.garlano.module.features.user.registershop.request

data class RegisterShopRequestModel(
        var firstname: String? = "",
        var password: String? = "",
        var phone: String? = "",
        var source: Int? = 0,
        var tokenOtp: String? = ""
)
