package com.garlano.selleroauth.captcha.model

// code and message are accepted but not kept
class CaptchaStatus(
    code: Int,
    message: String
)
