/*
 * Creates the one shared WalletRepository under the interface type, so requests for
 * WalletRepositoryImpl itself would not resolve.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.wallet.WalletRepositoryImpl
import com.garlano.sellerwallet.repository.WalletRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletRepositoryImplDefinition :  (Scope, DefinitionParameters) -> WalletRepository {
    override fun invoke(scope: Scope, po: DefinitionParameters): WalletRepository {
        // Both arguments resolve by constructor parameter type.
        return WalletRepositoryImpl(
            scope.get(),
            scope.get())
    }
}
