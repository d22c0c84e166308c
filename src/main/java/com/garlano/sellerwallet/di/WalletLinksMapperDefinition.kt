/*
 * Creates a WalletLinksMapper with no dependencies; as a factory it is rebuilt on every lookup
 * instead of shared.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.wallet.mapper.WalletLinksMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletLinksMapperDefinition :  (Scope, DefinitionParameters) -> WalletLinksMapper {
    override fun invoke(scope: Scope, po: DefinitionParameters): WalletLinksMapper {
        return WalletLinksMapper()
    }
}
