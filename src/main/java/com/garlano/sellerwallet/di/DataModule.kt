/*
 * Registers the data layer in a Koin module. Repository interfaces and EvrevexApi are bound with
 * single, so one instance is reused once created. Every mapper is bound with factory and rebuilt
 * on each lookup. Koin runs a definition only when its type is first requested, so the order of
 * registration within this module does not affect resolution.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.data.respository.cashlimit.mapper.CashLimitMapper
import com.garlano.sellerwallet.data.respository.transactionhistory.mapper.TransactionHistoryMapper
import com.garlano.sellerwallet.data.respository.confirmotp.mapper.ConfirmOTPResponseMapper
import com.garlano.sellerwallet.data.respository.confirmotp.mapper.RequestOTPResponseMapper
import com.garlano.sellerwallet.data.respository.topup.TopUpConfirmOTPResponseMapper
import com.garlano.sellerwallet.data.respository.topup.TopUpRequestMapper
import com.garlano.sellerwallet.data.respository.topup.TopUpResponseMapper
import com.garlano.sellerwallet.data.respository.verification.VerificationAccountRequestMapper
import com.garlano.sellerwallet.data.respository.verification.VerificationAccountResultMapper
import com.garlano.sellerwallet.data.respository.wallet.mapper.WalletBalanceInformationMapper
import com.garlano.sellerwallet.data.respository.wallet.mapper.WalletLinksMapper
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawOTPRequestMapper
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawOTPRequestResponseMapper
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawRequestMapper
import com.garlano.sellerwallet.data.respository.withdraw.WithDrawResponseMapper
import com.garlano.sellerwallet.repository.BankApi
import com.garlano.sellerwallet.repository.ITransactionHistoryRepository
import com.garlano.sellerwallet.repository.CashLimitRepository
import com.garlano.sellerwallet.repository.EvrevexApi
import com.garlano.sellerwallet.repository.IWithDrawRepository
import com.garlano.sellerwallet.repository.WalletRepository
import com.garlano.sellerwallet.repository.OtpRepository
import org.koin.core.module.Module

internal object DataModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // The type argument, not the definition object's name, sets the key callers resolve. So
        // WalletLinkApiDefinition answers requests for WalletRepository, and later lines such as
        // WithdrawApiDefinition serving OtpRepository work the same way.
        module.single<WalletRepository>(definition = WalletLinkApiDefinition)
        // factory builds a new mapper on every get, so no mapper instance is shared between
        // lookups. A single repository still keeps whichever mapper instances it received when it
        // was created.
        module.factory<WalletBalanceInformationMapper>(definition = WalletBalanceInformationMapperDefinition)
        module.factory<WalletLinksMapper>(definition = WalletLinksMapperDefinition)
        module.factory<TransactionHistoryMapper>(definition = TransactionHistoryMapperDefinition)
        module.single<OtpRepository>(definition = WithdrawApiDefinition)
        module.single<ITransactionHistoryRepository>(definition = FeeApiDefinition)
        module.single<CashLimitRepository>(definition = PaymentApiDefinition)
        module.single<IWithDrawRepository>(definition = VoucherApiDefinition)
        // BankApiDefinition builds a TopUpRemoteRepository from the three top-up mappers
        // registered below. Their later position is fine because resolution waits until BankApi is
        // first requested.
        module.single<BankApi>(definition = BankApiDefinition)
        module.factory<WithDrawRequestMapper>(definition = WithDrawRequestMapperDefinition)
        module.factory<WithDrawResponseMapper>(definition = WithDrawResponseMapperDefinition)
        module.factory<TopUpRequestMapper>(definition = TopUpRequestMapperDefinition)
        module.factory<TopUpResponseMapper>(definition = TopUpResponseMapperDefinition)
        module.factory<CashLimitMapper>(definition = CashLimitMapperDefinition)
        module.factory<ConfirmOTPResponseMapper>(definition = ConfirmOTPResponseMapperDefinition)
        module.factory<RequestOTPResponseMapper>(definition = RequestOTPResponseMapperDefinition)
        module.factory<TopUpConfirmOTPResponseMapper>(definition = TopUpConfirmOTPResponseMapperDefinition)
        module.factory<WithDrawOTPRequestMapper>(definition = WithDrawOTPRequestMapperDefinition)
        module.factory<WithDrawOTPRequestResponseMapper>(definition = WithDrawOTPRequestResponseMapperDefinition)
        // Bound as single like the repositories above, so every lookup of EvrevexApi returns the
        // same instance once it exists.
        module.single<EvrevexApi>(definition = EvrevexApiDefinition)
        module.factory<VerificationAccountRequestMapper>(definition = VerificationAccountRequestMapperDefinition)
        module.factory<VerificationAccountResultMapper>(definition = VerificationAccountResultMapperDefinition)
    }
}
