/*
 * Logs a user in by handing a LoginOAuthRequestModel2 to the login method of UploadApi, which is
 * imported here as LoginOAuthRepository. It emits the LoginOAuthResultModel2 that comes back as a
 * Single.
 */
package com.garlano.selleroauth.loginoauth

import com.garlano.selleroauth.usecase.UseCase
import com.garlano.selleroauth.usecase.UseCaseExecution
import com.garlano.selleroauth.loginoauth.request.LoginOAuthRequestModel2
import com.garlano.selleroauth.loginoauth.response.LoginOAuthResultModel2
import com.garlano.selleroauth.remote.upload.UploadApi as LoginOAuthRepository
import io.reactivex.Single

class LoginOAuthUseCase(
    private val loginOAuthRepository: LoginOAuthRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<LoginOAuthResultModel2, LoginOAuthRequestModel2>(useCaseExecution) {

    /**
     * The UseCase type arguments list the result first and the request second, which matches this
     * override's signature.
     */
    override fun buildObservable(requestValues: LoginOAuthRequestModel2): Single<LoginOAuthResultModel2> {
        return loginOAuthRepository.login(requestValues)
    }
}
