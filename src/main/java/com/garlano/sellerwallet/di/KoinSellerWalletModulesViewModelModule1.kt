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
import com.garlano.sellerwallet.features.topup.request.TopUpRequestMapper
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawConfirmViewModel
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawViewModel
import com.garlano.sellerwallet.withdraw.mapper.WalletLinkInformationListMapper
import com.garlano.sellerwallet.withdraw.mapper.WithdrawConfirmTransactionRequestMapper
import com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceDetailMapper
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceInformationMapper
import com.garlano.sellerwallet.walletlinkedlist.WalletLinkedListViewModel
import com.garlano.sellerwallet.walletlinkedlist.mapper.WalletLinkedListMapper
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Loaded as a block of registrations into the Module it is given. Each definition is resolved by
 * its declared type.
 */
internal object KoinSellerWalletModulesViewModelModule1 : Function1<Module, Unit> {
  override fun invoke(module: Module): Unit {
    with(module) {
      // it[0] is the first injection parameter (parametersOf). Injecting this view model without
      // passing the third-party wallet fails at resolution.
      viewModel<WalletBalanceViewModel> {
        WalletBalanceViewModel(
            thirdPartyWallet = it[0],
            useCase = get()
        )
      }

      viewModel<WalletLinkedListViewModel> {
        WalletLinkedListViewModel(
            thirdPartyWallet = it[0],
            useCase = get()
        )
      }

      // get() resolves useCase by the constructor's parameter type, so a matching use case must be
      // registered in a loaded module.
      viewModel<UpdateOtpPhoneViewModel> {
        UpdateOtpPhoneViewModel(useCase = get())
      }

      viewModel<WithdrawViewModel> {
        WithdrawViewModel(
            thirdPartyWallet = it[0],
            useCase = get()
        )
      }

      viewModel<TransactionHistoryViewModel> {
        // Same positional rule: the transaction type must be the first injection parameter.
        TransactionHistoryViewModel(transactionType = it[0], useCase = get())
      }

      // Needs no parameters or dependencies, so it can be injected without parametersOf.
      viewModel<TransactionHistoryListViewModel> {
        TransactionHistoryListViewModel()
      }

      viewModel<WithdrawConfirmViewModel> {
        WithdrawConfirmViewModel(useCase = get())
      }

      viewModel<TopUpAmountViewModel> {
        TopUpAmountViewModel(useCase = get())
      }

      viewModel<TopUpConfirmViewModel> {
        TopUpConfirmViewModel(useCase = get())
      }

      viewModel<VerifyAccountViewModel> {
        VerifyAccountViewModel(
            thirdPartyWallet = it[0],
            useCase = get()
        )
      }

      // factory builds a new mapper on every request, so no mapper instance is shared between
      // callers.
      factory<TopUpRequestMapper> {
        TopUpRequestMapper()
      }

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

      factory<BottomSheetTitleProvider> {
        BottomSheetTitleProvider()
      }

      factory<TransactionMessageProvider> {
        TransactionMessageProvider()
      }
    }
  }
}
