package com.garlano.sellerwallet.databinding

/*
 * The screens name their bindings by layout; these are the binding classes that
 * WalletDataBinderMapper creates for those layouts.
 */
typealias ActivityWalletBalanceBinding = WalletBalanceBinding
typealias ActivityWalletInfoBinding = WalletBalanceInfoBinding
typealias ActivityTopUpTransactionStatusSuccessNotificationBinding = TransactionStatusBinding
typealias ActivityTransactionStatusFailedNotificationBinding = TransactionStatusBinding2
typealias ActivityWithDrawTransactionStatusSuccessNotificationBinding = TransactionStatusBinding3
typealias ActivityWithDrawInputMoneyBinding = BindingBase
