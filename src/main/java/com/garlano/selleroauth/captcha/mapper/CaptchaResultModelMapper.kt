/*
 * Converts a remote captcha response into the app's CaptchaResult by mapping its status part and
 * its data part separately, each through its own private helper that accepts a null source.
 * Nullable remote strings and numbers go through the orEmpty, intOrZero and longOrZero helpers, so
 * every result field is filled even when the server leaves parts out.
 */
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

    private fun toCaptchaInfo(result: CaptchaRemoteResultModel?): CaptchaData {
        return CaptchaData(
            id = orEmpty(result?.captchaRemoteDataModel?.id),
            puzzle = orEmpty(result?.captchaRemoteDataModel?.puzzle),
            bg = orEmpty(result?.captchaRemoteDataModel?.bg),
            slideDistance = result?.captchaRemoteDataModel?.puzzleY ?: 0f,
            duration = result?.captchaRemoteDataModel?.timestamp.longOrZero()
        )
    }

    private fun toCaptchaImage(status: CaptchaRemoteStatusModel?): CaptchaStatus {
        return CaptchaStatus(
            code = status?.code.intOrZero(),
            message = orEmpty(status?.message)
        )
    }

    override fun convert(input: CaptchaRemoteResponseModel): CaptchaResult {
        return CaptchaResult(
            captchaResultStatusModel = toCaptchaImage(input.captchaRemoteStatusModel),
            captchaResultDataModel = toCaptchaInfo(input.captchaRemoteResultModel)
        )
    }
}
