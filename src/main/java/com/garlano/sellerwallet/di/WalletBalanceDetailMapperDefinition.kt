/*
 * Supplies a new WalletBalanceDetailMapper from the walletbalance.mapper package, using neither
 * the scope nor the parameters; WalletBalanceViewModelDefinition looks this class up by type.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceDetailMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletBalanceDetailMapperDefinition : Function2<Scope, DefinitionParameters, WalletBalanceDetailMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletBalanceDetailMapper {
        return WalletBalanceDetailMapper()
    }
}
