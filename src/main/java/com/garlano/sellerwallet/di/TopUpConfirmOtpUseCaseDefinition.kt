/*
 * Builds a TopUpConfirmOtpUseCase from the scope's BankApi and the shared UseCaseSchedulers
 * single. Both lookups are by class with no qualifier or parameters, so if either type is
 * unregistered, resolution throws instead of yielding a partial object.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.repository.BankApi
import com.garlano.sellerwallet.topup.TopUpConfirmOtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TopUpConfirmOtpUseCaseDefinition : Function2<Scope, DefinitionParameters, TopUpConfirmOtpUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TopUpConfirmOtpUseCase {
        return TopUpConfirmOtpUseCase(
            scope.get<BankApi>(BankApi::class, null, null),
            scope.get<UseCaseSchedulers>(UseCaseSchedulers::class, null, null)
        )
    }
}
