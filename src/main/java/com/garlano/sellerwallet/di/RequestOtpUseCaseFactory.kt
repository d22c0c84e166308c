package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.confirmotp.RequestOtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new RequestOtpUseCase. The repository and schedulers are resolved by type, and param is
 * ignored.
 */
internal object RequestOtpUseCaseFactory : (Scope, DefinitionParameters) -> RequestOtpUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): RequestOtpUseCase = RequestOtpUseCase(
            scope.get(),
            scope.get()
    )
}
