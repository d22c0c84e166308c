/*
 * Result payload, where metaData stays an empty string unless parsing replaces it.
 */
package com.garlano.module.features.user.sendotp.response

data class SendOTPResultModel @JvmOverloads constructor(
    var metaData: String? = ""
)
