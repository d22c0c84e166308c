/*
 * Returns a new WalletLinkedListMapper on every invocation; the mapper has no constructor
 * dependencies, so the Koin scope and parameters are left untouched.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.walletlinkedlist.mapper.WalletLinkedListMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletLinkedListMapperDefinition : Function2<Scope, DefinitionParameters, WalletLinkedListMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletLinkedListMapper {
        return WalletLinkedListMapper()
    }
}
