/*
 * Runs the withdrawal confirmation step and publishes its outcome through LiveData. withdraw sets
 * loading, maps the amount into a TransactionRecord and hands it to WithdrawUseCase with an
 * observer. The observer clears loading, raises the OTP flag when the OTP has expired, and
 * publishes either a transaction status or an error text. Every callback writes LiveData value, so
 * results must arrive on the main thread.
 */
package com.garlano.sellerwallet.withdraw.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.withdraw.WithdrawDetailUseCase
import com.garlano.sellerwallet.withdraw.WithdrawUseCase
import com.garlano.sellerwallet.withdrawresult.WithdrawResult
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView
import com.garlano.sellerwallet.transaction.message.TransactionMessageProvider
import com.garlano.sellerwallet.withdraw.mapper.WithdrawConfirmTransactionRequestMapper
import com.garlano.sellerwallet.features.amount.model.AmountHolder
import com.garlano.sellerwallet.util2.MoneyFormatter
import io.reactivex.observers.DisposableSingleObserver

class WithdrawConfirmViewModel(
    mWithDrawOTPRequestUseCase: WithdrawDetailUseCase,
    private val mWithDrawUseCase: WithdrawUseCase,
    private val mTransactionResourceProvider: TransactionMessageProvider,
    private val mWithDrawConfirmTransactionRequestModelMapper: WithdrawConfirmTransactionRequestMapper
) : ViewModel() {

    /**
     * Written only by setOtpRequired; the withdraw flow never changes it.
     */
    private var _otpRequired = MutableLiveData<Boolean>()

    val otpRequiredLiveData: LiveData<Boolean> = _otpRequired

    private var _error = MutableLiveData<String>()
    val errorLiveData: LiveData<String> = _error

    /**
     * Only ever set to true here; nothing in this class resets it.
     */
    private var _otpShown = MutableLiveData<Boolean>()
    val otpShownLiveData: LiveData<Boolean> = _otpShown

    private var _transactionStatus = MutableLiveData<TransactionStatusModelView>()
    val transactionStatusLiveData: LiveData<TransactionStatusModelView> = _transactionStatus

    // No-op: the verify request id is accepted but not used.
    fun onVerifyRequestId(verifyRequestId: String) {
    }

    private val _resultCode = MutableLiveData<Int>()
    val resultCodeLiveData: LiveData<Int> = _resultCode

    private val _loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loading

    /**
     * Fills a TransactionStatusModelView from the amount and the result's withDrawDataResultModel,
     * passing createdAt, transactionId and availableBalance in that order, plus a fixed true flag
     * and a notification text. The amount is used as its plain decimal string, so 250000 becomes
     * "250000", both as the first field and as the input to formatThousands.
     */
    private fun buildTransactionStatus(
        money: Long,
        result: WithdrawResult
    ) {

        val transactionId = money.toString()

        val walletLinkId = result.withDrawDataResultModel.createdAt

        val walletLinkName = result.withDrawDataResultModel.transactionId

        val historyTransactionData = result.withDrawDataResultModel.availableBalance

        val message = mTransactionResourceProvider.getWithdrawNotification(MoneyFormatter.formatThousands(money.toString()).orEmpty())

        val transaction = TransactionStatusModelView(
            transactionId,
            walletLinkId,
            walletLinkName,

            true,
            historyTransactionData,
            message
        )

        _transactionStatus.value = transaction
    }

    fun withdraw(money: Long) {

        _loading.value = true

        val moneyModelView = AmountHolder(money)

        // The mapper runs here, before the request starts, so the SessionStore values and the new
        // UUID are taken at the moment withdraw is called.
        mWithDrawUseCase.execute(object : DisposableSingleObserver<WithdrawResult>() {
            override fun onSuccess(t: WithdrawResult) {

                _loading.value = false

                // The OTP flag follows the otpExpired flag alone, whatever response status comes
                // back.
                if (t.otpExpired) {
                    _otpShown.value = true
                }

                // Statuses other than SUCCESS and FAILED leave only the loading and OTP changes
                // above. For example, FAILED with otpExpired true sets the OTP flag and publishes
                // no error.
                when (t.statusResponse) {
                    StatusResponseAPI.SUCCESS -> {

                        buildTransactionStatus(money, t)
                    }
                    StatusResponseAPI.FAILED -> {
                        // A FAILED response publishes its message only when otpExpired is false.
                        if (!t.otpExpired)
                            _error.value = t.message
                    }
                    else -> {
                    }
                }
            }

            // Errors end loading and publish the error text.
            override fun onError(e: Throwable) {
                _loading.value = false
                // A Throwable without a message falls back to its toString, so this path never
                // publishes null.
                _error.value = e.message ?: e.toString()
            }
        }, mWithDrawConfirmTransactionRequestModelMapper.map(moneyModelView))
    }

    fun setOtpRequired(value: Boolean) {
        _otpRequired.value = value
    }
}
