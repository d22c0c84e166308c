/*
 * Response wrapper pairing a result with a status, both non-null by default.
 */
package com.garlano.module.features.user.validotp.response

data class ValidOTPResponseModel(
    var result: ValidOTPResultModel? = ValidOTPResultModel(),
    var status: ValidOTPStatusModel? = ValidOTPStatusModel()
)
