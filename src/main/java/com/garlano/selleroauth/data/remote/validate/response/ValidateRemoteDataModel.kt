/*
 * Holds the account profile that Gson fills from the "data" object of a validate response, mapping
 * snake_case keys onto camelCase properties.
 */
package com.garlano.selleroauth.data.remote.validate.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses; absent
 * keys keep these defaults, but an explicit JSON null still gives null.
 */
data class ValidateRemoteDataModel(
    @SerializedName("avatar")
    val avatar: String? = "",
    @SerializedName("birthday")
    val birthday: Int? = 0,
    @SerializedName("checkout_verified")
    val checkoutVerified: Boolean? = false,
    @SerializedName("created_at")
    val createdAt: Int? = 0,
    @SerializedName("customer_id")
    val customerId: Int? = 0,
    @SerializedName("default_shipping")
    val defaultShipping: Int? = 0,
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("email_verified")
    val emailVerified: Boolean? = false,
    @SerializedName("first_name")
    val firstName: String? = "",
    @SerializedName("fpt_id")
    val fptId: Int? = 0,
    @SerializedName("gender")
    val gender: Int? = 0,
    @SerializedName("last_name")
    val lastName: String? = "",
    @SerializedName("phone")
    val phone: String? = "",
    @SerializedName("phone_verified")
    val phoneVerified: Boolean? = false,
    @SerializedName("updated_at")
    val updatedAt: Int? = 0
)
