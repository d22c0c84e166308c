/*
 * Builds a WalletBalanceUseCase for Koin. Its two arguments are fetched from the scope by their
 * declared parameter types, and the definition parameters are ignored.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.walletbalance.WalletBalanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletBalanceUseCaseFactory : (Scope, DefinitionParameters) -> WalletBalanceUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): WalletBalanceUseCase = WalletBalanceUseCase(
            scope.get(),
            scope.get()
    )
}
