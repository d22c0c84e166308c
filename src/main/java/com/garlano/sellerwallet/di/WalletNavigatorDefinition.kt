/*
 * Supplies ActivityNavigatorImpl as the WalletNavigator; because SellerWalletCommonModuleBlock
 * binds it as a single, one navigator instance serves all injection points.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.ActivityNavigatorImpl
import com.garlano.sellerwallet.WalletNavigator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletNavigatorDefinition : Function2<Scope, DefinitionParameters, WalletNavigator> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletNavigator = ActivityNavigatorImpl()
}
