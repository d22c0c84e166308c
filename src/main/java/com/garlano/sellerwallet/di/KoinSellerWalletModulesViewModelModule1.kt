/*
 * Registers view models, mappers and providers into a Koin module that is passed to invoke, and
 * because the object is a Function1 it can be applied to a Module like a lambda. viewModel entries
 * let Koin build view models tied to their Android owner, while factory entries build a fresh
 * mapper or provider on each request. Constructor arguments are not resolved at registration but
 * when an instance is created, so a dependency with no definition in any loaded module fails only
 * at that moment.
 */
package com.garlano.sellerwallet.di

import com.garlano.sellerwallet.features.view.history.BottomSheetTitleProvider
import com.garlano.sellerwallet.transaction.message.TransactionMessageProvider
import com.garlano.sellerwallet.otp.viewmodel.UpdateOtpPhoneViewModel
import com.garlano.sellerwallet.otp.viewmodel.VerifyAccountViewModel
import com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryViewModel
import com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel
import com.garlano.sellerwallet.transactionhistory.viewmodel.mapper.TransactionHistoryMapper
import com.garlano.sellerwallet.topup.confirm.TopUpConfirmViewModel
import com.garlano.sellerwallet.topup.confirm.TopUpAmountViewModel
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawConfirmViewModel
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawViewModel
import com.garlano.sellerwallet.withdraw.mapper.WalletLinkInformationListMapper
import com.garlano.sellerwallet.withdraw.mapper.WithdrawConfirmTransactionRequestMapper
import com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceDetailMapper
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceInformationMapper
import com.garlano.sellerwallet.walletlinkedlist.WalletLinkedListViewModel
import com.garlano.sellerwallet.walletlinkedlist.mapper.WalletLinkedListMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object KoinSellerWalletModulesViewModelModule1 : Function1<Module, Unit> {
  override fun invoke(module: Module): Unit {
    // with(module) makes each viewModel and factory call below register into the given module
    // rather than a new one.
    with(module) {
      // The three arguments are resolved in constructor order, so adding a parameter to
      // WalletBalanceViewModel needs another get() here or the call no longer compiles.
      viewModel<WalletBalanceViewModel> {
        WalletBalanceViewModel(get(), get(), get())
      }

      viewModel<WalletLinkedListViewModel> {
        WalletLinkedListViewModel(get(), get())
      }

      // get() resolves each constructor argument by its type from a loaded module.
      viewModel<UpdateOtpPhoneViewModel> {
        UpdateOtpPhoneViewModel(get(), get())
      }

      viewModel<WithdrawViewModel> {
        WithdrawViewModel(get(), get(), get(), get())
      }

      viewModel<TransactionHistoryViewModel> {
        TransactionHistoryViewModel(get())
      }

      viewModel<TransactionHistoryListViewModel> {
        TransactionHistoryListViewModel(get(), get())
      }

      viewModel<WithdrawConfirmViewModel> {
        WithdrawConfirmViewModel(get(), get(), get(), get())
      }

      viewModel<TopUpAmountViewModel> {
        // Five dependencies are resolved here, the most of any entry, and each one must have a
        // definition somewhere Koin can find it.
        TopUpAmountViewModel(get(), get(), get(), get(), get())
      }

      viewModel<TopUpConfirmViewModel> {
        TopUpConfirmViewModel(get(), get(), get(), get())
      }

      viewModel<VerifyAccountViewModel> {
        VerifyAccountViewModel(get(), get())
      }

      // The mappers take no constructor arguments, so they pull nothing from Koin, and factory
      // hands out a new instance for every get() that asks for one.
      factory<WithdrawConfirmTransactionRequestMapper> {
        WithdrawConfirmTransactionRequestMapper()
      }

      factory<WalletBalanceInformationMapper> {
        WalletBalanceInformationMapper()
      }

      factory<WalletBalanceDetailMapper> {
        WalletBalanceDetailMapper()
      }

      factory<WalletLinkedListMapper> {
        WalletLinkedListMapper()
      }

      factory<WalletLinkInformationListMapper> {
        WalletLinkInformationListMapper()
      }

      factory<TransactionHistoryMapper> {
        TransactionHistoryMapper()
      }

      // Unlike the mappers, each of these two providers needs one dependency, resolved by type
      // when the provider is built.
      factory<BottomSheetTitleProvider> {
        BottomSheetTitleProvider(get())
      }

      factory<TransactionMessageProvider> {
        TransactionMessageProvider(get())
      }
    }
  }
}
