package com.garlano.selleroauth.captcha.model

// the status model is accepted but not kept
class CaptchaResult(
    val captchaResultDataModel: CaptchaData,

    captchaResultStatusModel: CaptchaStatus
)
