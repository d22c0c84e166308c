package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.confirmotp.ConfirmOtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new ConfirmOtpUseCase. The repository and schedulers are resolved by type, and param is
 * ignored.
 */
internal object ConfirmOtpUseCaseFactory : (Scope, DefinitionParameters) -> ConfirmOtpUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): ConfirmOtpUseCase = ConfirmOtpUseCase(
            scope.get(),
            scope.get()
    )
}
