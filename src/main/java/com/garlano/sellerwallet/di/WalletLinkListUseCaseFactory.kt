/*
 * Builds a WalletLinkListUseCase for Koin. Both scope.get() calls resolve by the constructor's
 * parameter types, so each type must already be registered.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.walletlink.WalletLinkListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletLinkListUseCaseFactory : (Scope, DefinitionParameters) -> WalletLinkListUseCase {
    override fun invoke(scope: Scope, param: DefinitionParameters): WalletLinkListUseCase = WalletLinkListUseCase(
            scope.get(),
            scope.get()
    )
}
