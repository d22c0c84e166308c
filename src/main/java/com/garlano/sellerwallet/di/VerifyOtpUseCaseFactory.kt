package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.confirmotp.VerifyOtpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new VerifyOtpUseCase. It is wired like RequestOtpUseCase; both arguments are resolved
 * by type.
 */
internal object VerifyOtpUseCaseFactory : (Scope, DefinitionParameters) -> VerifyOtpUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): VerifyOtpUseCase = VerifyOtpUseCase(
            scope.get(),
            scope.get()
    )
}
