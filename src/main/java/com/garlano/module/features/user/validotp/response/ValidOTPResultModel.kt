/*
 * Result payload holding a single metaData string.
 */
package com.garlano.module.features.user.validotp.response

data class ValidOTPResultModel(
    var metaData: String? = ""
)
