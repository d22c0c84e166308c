/*
 * Builds a CashLimitUseCase for Koin. Both constructor arguments are resolved from the scope by
 * their declared parameter types, and the definition parameters are unused.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.cashlimit.usecase.CashLimitUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CashLimitUseCaseFactory : (Scope, DefinitionParameters) -> CashLimitUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): CashLimitUseCase = CashLimitUseCase(
            scope.get(),
            scope.get()
    )
}
