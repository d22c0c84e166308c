package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.repository.IWithDrawRepository
import com.garlano.sellerwallet.withdraw.WithdrawUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds WithdrawUseCase from the IWithDrawRepository and shared UseCaseSchedulers definitions. Resolution
 * fails if either is not registered.
 */
internal object WithdrawUseCaseDefinition : Function2<Scope, DefinitionParameters, WithdrawUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WithdrawUseCase {
        return WithdrawUseCase(
            scope.get<IWithDrawRepository>(IWithDrawRepository::class, null, null),
            scope.get<UseCaseSchedulers>(UseCaseSchedulers::class, null, null)
        )
    }
}
