/*
 * Builds a TopUpUseCase from the scope's BankApi and UseCaseSchedulers. DomainModuleBlock
 * registers it as a factory, so every injection gets a new use case, all sharing one schedulers
 * instance.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.repository.BankApi
import com.garlano.sellerwallet.topup.TopUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TopUpUseCaseDefinition : Function2<Scope, DefinitionParameters, TopUpUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TopUpUseCase {
        return TopUpUseCase(
            scope.get<BankApi>(BankApi::class, null, null),
            scope.get<UseCaseSchedulers>(UseCaseSchedulers::class, null, null)
        )
    }
}
