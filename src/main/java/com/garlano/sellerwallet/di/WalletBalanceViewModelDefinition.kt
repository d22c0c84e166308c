/*
 * Builds a WalletBalanceViewModel from three scope lookups: the balance use case and two mappers.
 * Each is resolved by exact class with no qualifier, so the mappers must be registered under the
 * walletbalance.mapper classes imported here. A same-named class from another package does not
 * match, and any unregistered dependency makes construction throw.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.walletbalance.WalletBalanceUseCase
import com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceDetailMapper
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceInformationMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WalletBalanceViewModelDefinition : Function2<Scope, DefinitionParameters, WalletBalanceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WalletBalanceViewModel {
        return WalletBalanceViewModel(
            scope.get<WalletBalanceUseCase>(WalletBalanceUseCase::class, null, null),
            scope.get<WalletBalanceInformationMapper>(WalletBalanceInformationMapper::class, null, null),
            scope.get<WalletBalanceDetailMapper>(WalletBalanceDetailMapper::class, null, null)
        )
    }
}
