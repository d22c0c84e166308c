/*
 * Signs a seller in with a token string. The nullable input goes through the imported orEmpty
 * helper, then to loginWithSenDoToken on SearchApi, which is imported under the
 * LoginSellerWithSenDoTokenRepository alias. That method's Single of LoginTokenSenDoResultModel is
 * returned unchanged.
 */
package com.garlano.selleroauth.logintokensendo

import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.usecase.UseCase
import com.garlano.selleroauth.usecase.UseCaseExecution
import com.garlano.selleroauth.logintokensendo.response.LoginTokenSenDoResultModel
import com.garlano.selleroauth.remote.search.SearchApi as LoginSellerWithSenDoTokenRepository
import io.reactivex.Single

class LoginSellerWithSenDoTokenUseCase(
    private val loginSellerWithSenDoTokenRepository: LoginSellerWithSenDoTokenRepository,
    useCaseExecution: UseCaseExecution
) : UseCase<LoginTokenSenDoResultModel, String?>(useCaseExecution) {

    override fun buildObservable(requestValues: String?): Single<LoginTokenSenDoResultModel> {
        // The repository receives orEmpty's result, not requestValues itself.
        return loginSellerWithSenDoTokenRepository.loginWithSenDoToken(orEmpty(requestValues))
    }
}
