/*
 * Constructs a WalletLinkInformationListMapper from the withdraw mapper package; it takes no
 * dependencies, ignores the scope and parameters, and produces a new instance on each call.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.withdraw.mapper.WalletLinkInformationListMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletLinkInformationListMapperDefinition : Function2<Scope, DefinitionParameters, WalletLinkInformationListMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletLinkInformationListMapper {
        return WalletLinkInformationListMapper()
    }
}
