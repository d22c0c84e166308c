/*
 * Adds the seller wallet's domain bindings to a Koin module the caller passes in. Each use case is
 * bound to a definition object that builds it from scope lookups. Invoking this object only
 * declares bindings and nothing is constructed here. Lookups run when a type is first requested,
 * so the order of registrations in this block does not matter. The use-case definitions shown,
 * such as TopUpUseCaseDefinition, fetch UseCaseSchedulers from the scope, so that binding must be
 * present in the same Koin graph.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.cashlimit.usecase.CashLimitUseCase
import com.garlano.sellerwallet.confirmotp.RequestOtpUseCase
import com.garlano.sellerwallet.confirmotp.VerifyOtpUseCase
import com.garlano.sellerwallet.topup.TopUpUseCase
import com.garlano.sellerwallet.topup.TopUpConfirmOtpUseCase
import com.garlano.sellerwallet.transactionhistory.TransactionHistoryUseCase
import com.garlano.sellerwallet.verifyaccount.VerifyAccountUseCase
import com.garlano.sellerwallet.walletbalance.WalletBalanceUseCase
import com.garlano.sellerwallet.walletlink.WalletLinkListUseCase
import com.garlano.sellerwallet.withdraw.WithdrawDetailUseCase
import com.garlano.sellerwallet.withdraw.WithdrawUseCase
import org.koin.core.module.Module

// Use cases are created on every request; the schedulers are shared as a single instance.
internal object DomainModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<WalletBalanceUseCase>(definition = WalletBalanceUseCaseFactory)
        module.factory<WalletLinkListUseCase>(definition = WalletLinkListUseCaseFactory)
        module.factory<RequestOtpUseCase>(definition = RequestOtpUseCaseFactory)
        module.factory<VerifyOtpUseCase>(definition = VerifyOtpUseCaseFactory)
        module.factory<TransactionHistoryUseCase>(definition = TransactionHistoryUseCaseFactory)
        module.factory<CashLimitUseCase>(definition = CashLimitUseCaseFactory)
        module.factory<WithdrawUseCase>(definition = WithdrawUseCaseDefinition)
        module.factory<TopUpUseCase>(definition = TopUpUseCaseDefinition)
        module.factory<TopUpConfirmOtpUseCase>(definition = TopUpConfirmOtpUseCaseDefinition)
        module.factory<WithdrawDetailUseCase>(definition = WithdrawDetailUseCaseFactory)
        module.factory<VerifyAccountUseCase>(definition = VerifyAccountUseCaseFactory)
        // With createdAtStart = false the schedulers are built on first lookup rather than when
        // modules load. With override = false, a second UseCaseSchedulers definition in the loaded
        // modules is refused instead of silently replacing this one.
        module.single<UseCaseSchedulers>(createdAtStart = false, override = false, definition = IoToMainUseCaseFactory)
    }
}
