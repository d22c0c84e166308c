/*
 * Constructs a WalletBalanceInformationMapper from the data repository wallet mapper package; it
 * has no dependencies, the scope and parameters go unused, and each call makes a new instance.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.wallet.mapper.WalletBalanceInformationMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletBalanceInformationMapperDefinition : Function2<Scope, DefinitionParameters, WalletBalanceInformationMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletBalanceInformationMapper {
        return WalletBalanceInformationMapper()
    }
}
