/*
 * Wraps the captcha data object found under the "data" key of the result.
 */
package com.garlano.selleroauth.captcha.remote.model

import com.google.gson.annotations.SerializedName

data class CaptchaRemoteResultModel(
    @SerializedName("data") val captchaRemoteDataModel: CaptchaRemoteDataModel? = CaptchaRemoteDataModel(),
)
