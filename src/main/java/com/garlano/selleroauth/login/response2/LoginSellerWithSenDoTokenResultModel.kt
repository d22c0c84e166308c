/*
 * Token and user context inside the login reply. Because every parameter has a default, Kotlin
 * generates a no-argument constructor, so a reply that lacks userContextDto keeps an empty
 * instance.
 */
package com.garlano.selleroauth.login.response2

import com.google.gson.annotations.SerializedName

data class LoginSellerWithSenDoTokenResultModel(
    @SerializedName("expires")
    val expires: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("userContextDto")
    val loginSellerWithSenDoTokenUserContextDtoModel: LoginSellerWithSenDoTokenUserContextDtoModel? = LoginSellerWithSenDoTokenUserContextDtoModel()
)
