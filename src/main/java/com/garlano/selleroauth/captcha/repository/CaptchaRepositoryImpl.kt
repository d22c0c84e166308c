/*
 * Fetches a captcha from AuthApi and hands each emitted response to CaptchaResultModelMapper,
 * exposing the mapped result through the ConfigApi interface.
 */
package com.garlano.selleroauth.captcha.repository

import com.garlano.selleroauth.data.api.AuthApi
import com.garlano.selleroauth.captcha.mapper.CaptchaResultModelMapper
import com.garlano.selleroauth.captcha.model.CaptchaResult
import com.garlano.selleroauth.remote.config.ConfigApi
import io.reactivex.Single

class CaptchaRepositoryImpl(
    remoteOauthApiServices: AuthApi,
    captchaResultModelMapper: CaptchaResultModelMapper
) : ConfigApi {

    private val remoteApi = remoteOauthApiServices
    private val captchaMapper = captchaResultModelMapper

    override fun getCaptcha(): Single<CaptchaResult> {
        // A failed getCaptcha call skips the mapper and reaches subscribers as an error.
        return remoteApi.getCaptcha().map {
            captchaMapper.convert(it)
        }
    }

}
