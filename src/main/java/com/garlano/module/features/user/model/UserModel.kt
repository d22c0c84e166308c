/*
 * Gson-mapped user and store profile, also stored as JSON by SDUserManager. Every field is
 * nullable. The ISignIn.Model overrides expose the fields with fallbacks of -1 for numbers and an
 * empty string for text.
 */
package com.garlano.module.features.user.model

import com.google.gson.annotations.SerializedName
import com.garlano.module.features.account.signin.presenter.ISignIn
import com.garlano.module.features.base.model.SDModel
import com.garlano.module.features.utilities.helper.SDGsonHelper

class UserModel : SDModel(), ISignIn.Model {
    @SerializedName("chatToken")
    var chatToken: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("nextStep")
    var nextStep: String? = null

    @SerializedName("oldAccessToken")
    var oldAccessToken: String? = null

    @SerializedName("sendoIdPhone")
    var sendoIdPhone: String? = null

    @SerializedName("sendoIdPhoneIsVerify")
    var sendoIdPhoneIsVerify: Boolean? = null

    @SerializedName("jwtToken")
    var jwtToken: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("storeId")
    var storeId: Int? = null

    /**
     * The JSON key shopStatus maps to the property named storeStatus.
     */
    @SerializedName("shopStatus")
    var storeStatus: Int? = null

    @SerializedName("storeEmail")
    var storeEmail: String? = null

    @SerializedName("storeLevel")
    var storeLevel: String? = null

    @SerializedName("storeName")
    var storeName: String? = null

    @SerializedName("shopType")
    var shopType: Int? = null

    @SerializedName("storeUrl")
    var storeUrl: String? = null

    @SerializedName("userName")
    var userName: String? = null

    /**
     * Returns -1 when storeId is null.
     */
    override fun storeId() = storeId ?: -1

    override fun migrateShopType() = shopType ?: -1

    /**
     * Reads the store email, not the separate email field.
     */
    override fun migrateEmail() = storeEmail ?: ""

    override fun numberPhone() = sendoIdPhone ?: ""

    override fun migrateName() = storeName ?: ""

    /**
     * Serializes the whole object, token fields included.
     */
    override fun rawJson() = SDGsonHelper.toJSON(this)
}
