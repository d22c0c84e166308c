/*
 * Builds a VerifyAccountUseCase for Koin. Both arguments are resolved by the constructor's
 * parameter types, so each type needs a registration when this runs.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.verifyaccount.VerifyAccountUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VerifyAccountUseCaseFactory : (Scope, DefinitionParameters) -> VerifyAccountUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): VerifyAccountUseCase = VerifyAccountUseCase(
            scope.get(),
            scope.get()
    )
}
