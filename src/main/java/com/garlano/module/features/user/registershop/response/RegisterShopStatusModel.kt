/*
 * Status holder with a nullable code and message, defaulting to 0 and "".
 */
package com.garlano.module.features.user.registershop.response

data class RegisterShopStatusModel(
        var code: Int? = 0,
        var message: String? = ""
)
