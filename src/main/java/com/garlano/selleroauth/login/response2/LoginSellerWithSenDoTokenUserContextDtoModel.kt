/*
 * User and shop details returned with a Sendo token login, which the result mapper copies into the
 * domain model and hands to ShopSession. Property names do not always match the JSON keys, since
 * storeStatus is read from shopStatus. The defaults apply only to keys absent from the reply,
 * because an explicit JSON null overwrites them, and userName is parsed as an Int.
 */
package com.garlano.selleroauth.login.response2

import com.google.gson.annotations.SerializedName

data class LoginSellerWithSenDoTokenUserContextDtoModel(
    @SerializedName("chatToken")
    var chatToken: String? = "",
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("nextStep")
    var nextStep: String? = "",
    @SerializedName("oldAccessToken")
    var oldAccessToken: String? = "",
    @SerializedName("sendoIdPhone")
    var sendoIdPhone: String? = "",
    @SerializedName("sendoIdPhoneIsVerify")
    var sendoIdPhoneIsVerify: Boolean? = false,
    @SerializedName("shopType")
    var shopType: Int? = 0,
    @SerializedName("storeEmail")
    var storeEmail: String? = "",
    @SerializedName("storeId")
    var storeId: Int? = 0,
    @SerializedName("storeLevel")
    var storeLevel: String? = "",
    @SerializedName("storeName")
    var storeName: String? = "",
    @SerializedName("shopStatus")
    var storeStatus: Int? = 0,
    @SerializedName("storeUrl")
    var storeUrl: String? = "",
    @SerializedName("token")
    var token: String? = "",
    @SerializedName("userName")
    var userName: Int? = 0,
    @SerializedName("walletId")
    val walletId: String? = ""
)
