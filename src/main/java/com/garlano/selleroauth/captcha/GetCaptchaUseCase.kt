/*
 * Wraps the config API's getCaptcha call as a use case. The base UseCase receives the execution
 * object, and buildUseCaseObservable returns the API's Single of CaptchaResult unchanged.
 */
package com.garlano.selleroauth.captcha

import com.garlano.selleroauth.captcha.model.CaptchaResult
import com.garlano.selleroauth.core.domain.usecase.UseCase
import com.garlano.selleroauth.core.domain.usecase.UseCaseExecution
import com.garlano.selleroauth.remote.config.ConfigApi
import io.reactivex.Single

class GetCaptchaUseCase(private val getCaptchaRepository: ConfigApi, useCaseExecution: UseCaseExecution) :
    UseCase<CaptchaResult, String>(useCaseExecution) {

    /**
     * The String params is never read; getCaptcha takes no arguments.
     */
    override fun buildUseCaseObservable(params: String): Single<CaptchaResult> = getCaptchaRepository.getCaptcha()
}
