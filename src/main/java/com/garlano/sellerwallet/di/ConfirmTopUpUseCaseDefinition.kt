package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.repository.BankApi
import com.garlano.sellerwallet.topup.ConfirmTopUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored. The named argument useCaseScheduler must match the
 * constructor parameter, so renaming that parameter needs a change here.
 */
internal object ConfirmTopUpUseCaseDefinition : Function2<Scope, DefinitionParameters, ConfirmTopUpUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConfirmTopUpUseCase {
        return ConfirmTopUpUseCase(
            scope.get<BankApi>(BankApi::class, null, null),
            scope.get<UseCaseSchedulers>(UseCaseSchedulers::class, null, null)
        )
    }
}
