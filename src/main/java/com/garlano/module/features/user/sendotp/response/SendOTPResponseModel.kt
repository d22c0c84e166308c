/*
 * Response envelope, with both parts starting as empty default instances.
 */
package com.garlano.module.features.user.sendotp.response

data class SendOTPResponseModel @JvmOverloads constructor(
    var result: SendOTPResultModel? = SendOTPResultModel(),
    var status: SendOTPStatusModel? = SendOTPStatusModel()
)
