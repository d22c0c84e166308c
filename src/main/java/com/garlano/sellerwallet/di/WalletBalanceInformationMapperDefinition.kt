package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceInformationMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolved by WalletBalanceViewModelDefinition. Creating it needs nothing from the scope or the
 * parameters.
 */
internal object WalletBalanceInformationMapperDefinition : Function2<Scope, DefinitionParameters, WalletBalanceInformationMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletBalanceInformationMapper {
        return WalletBalanceInformationMapper()
    }
}
