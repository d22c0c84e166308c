package com.garlano.sellerwallet.repository

import com.garlano.sellerwallet.cashlimit.usecase.model.CashLimitResponse2
import com.garlano.sellerwallet.confirmotp.params.ConfirmOtpParams
import com.garlano.sellerwallet.confirmotp.params.RequestOtpParams
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpDataResultModel
import com.garlano.sellerwallet.confirmotp.result.ConfirmOtpResultModel
import com.garlano.sellerwallet.model.linkwallet.WalletBalanceInformation
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.topup.params.TopUpOtpParams
import com.garlano.sellerwallet.topup.params.TopUpRequestParams
import com.garlano.sellerwallet.topup.result.TopUpResponseModel
import com.garlano.sellerwallet.topup.result.TopUpResultModel
import com.garlano.sellerwallet.transaction.TransactionRecord
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryResponseModel
import com.garlano.sellerwallet.withdrawresult.WithdrawResult
import com.garlano.sellerwallet.withdrawresult.WithdrawVerifyResponse
import io.reactivex.Single

/** The wallet's repositories, as the use cases call them; data/respository implements each. */

/** The balance and the linked e-wallets (WalletRepositoryImpl). */
interface WalletRepository {
    fun getWalletInformation(walletId: String): Single<WalletBalanceInformation>
    fun getWalletLinkList(walletId: String): Single<WalletLinkListResponse>
}

/** The withdraw OTP: request it, then confirm it (OtpRepositoryImpl). */
interface OtpRepository {
    fun postRequestOTP(params: RequestOtpParams?): Single<ConfirmOtpDataResultModel>
    fun putUpdateOTPPhone(params: ConfirmOtpParams?): Single<ConfirmOtpResultModel>
}

/** The transaction history, a page at a time (TransactionHistoryRepository). */
interface ITransactionHistoryRepository {
    fun getTransactionHistory(type: String?, value: String?, page: Int?, size: Int?, date: String?): Single<TransactionHistoryResponseModel>
}

/** The KYC cash limit (CashLimitRepositoryImpl). */
interface CashLimitRepository {
    fun fetchCashLimit(kycId: String?): Single<CashLimitResponse2>
}

/** A withdraw and its OTP request (WithDrawRepository). */
interface IWithDrawRepository {
    fun postWithDraw(transaction: TransactionRecord): Single<WithdrawResult>
    fun postWithDrawRequestOTP(id: Long): Single<WithdrawVerifyResponse>
}

/** A top-up and its OTP confirmation (TopUpRemoteRepository). */
interface BankApi {
    fun postTopUpTransaction(requestParams: TopUpRequestParams?): Single<TopUpResponseModel>
    fun postTopUpConfirmOTP(otpParams: TopUpOtpParams?): Single<TopUpResultModel>
}
