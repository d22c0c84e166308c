package com.garlano.selleroauth.captcha.mapper

import com.garlano.selleroauth.base.mapper.Converter
import com.garlano.selleroauth.captcha.model.CaptchaData
import com.garlano.selleroauth.captcha.model.CaptchaResult
import com.garlano.selleroauth.captcha.model.CaptchaStatus
import com.garlano.selleroauth.captcha.remote.model.CaptchaRemoteResponseModel
import com.garlano.selleroauth.captcha.remote.model.CaptchaRemoteResultModel
import com.garlano.selleroauth.captcha.remote.model.CaptchaRemoteStatusModel
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.longOrZero
import com.garlano.selleroauth.common.convert.orEmpty

class CaptchaResultModelMapper : Converter<CaptchaRemoteResponseModel, CaptchaResult>() {

    /**
     * Missing fields never produce null. Strings become empty, and the timestamp becomes 0.
     */
    private fun toCaptchaInfo(result: CaptchaRemoteResultModel?): CaptchaData {
        return CaptchaData(
            captchaId = orEmpty(result?.data?.captchaId),
            puzzle = orEmpty(result?.data?.puzzle),
            background = orEmpty(result?.data?.background),
            slideDistance = result?.data?.puzzleY ?: 0f,
            timestamp = longOrZero(result?.data?.timestamp)
        )
    }

    private fun toCaptchaImage(status: CaptchaRemoteStatusModel?): CaptchaStatus {
        return CaptchaStatus(
            code = intOrZero(status?.code),
            message = orEmpty(status?.message)
        )
    }

    /**
     * input itself must be non-null. A missing status or result yields code 0 and empty strings
     * rather than an exception.
     */
    override fun convert(input: CaptchaRemoteResponseModel): CaptchaResult {
        return CaptchaResult(
            status = toCaptchaImage(input.status),
            data = toCaptchaInfo(input.result)
        )
    }
}
