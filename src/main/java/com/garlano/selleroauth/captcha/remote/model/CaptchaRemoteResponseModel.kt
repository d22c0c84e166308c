/*
 * Top-level captcha response read from the "result" and "status" keys. A missing key gives an
 * empty nested model instead of null.
 */
package com.garlano.selleroauth.captcha.remote.model

import com.google.gson.annotations.SerializedName

data class CaptchaRemoteResponseModel(
    @SerializedName("result")
    val captchaRemoteResultModel: CaptchaRemoteResultModel? = CaptchaRemoteResultModel(),
    @SerializedName("status")
    val captchaRemoteStatusModel: CaptchaRemoteStatusModel? = CaptchaRemoteStatusModel(),
)
