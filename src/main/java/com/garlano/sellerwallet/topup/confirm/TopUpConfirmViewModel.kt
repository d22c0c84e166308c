/*
 * Drives the top-up confirmation step: it can send the top-up request for a preset amount, then
 * checks the OTP code for that transaction and turns the result into a status model. The screen
 * must feed state in first through setTopUpAmount, setCreatedAt and setTransactionId. requestTopUp
 * reads topUpAmount and replaces transactionId on success, confirmOtp sends transactionId with the
 * code, and the pending status reads createdAt. progress brackets each remote call, while loading
 * is set only by a successful top-up request or by setLoading.
 */
package com.garlano.sellerwallet.topup.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.topup.TopUpConfirmOtpUseCase
import com.garlano.sellerwallet.topup.TopUpUseCase
import com.garlano.sellerwallet.topup.params.TopUpOtpParams
import com.garlano.sellerwallet.topup.result.TopUpResponseModel
import com.garlano.sellerwallet.topup.result.TopUpResultModel
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView
import com.garlano.sellerwallet.transaction.message.TransactionMessageProvider
import com.garlano.sellerwallet.data.respository.topup.TopUpRequestMapper
import com.garlano.sellerwallet.util2.MoneyFormatter
import io.reactivex.observers.DisposableSingleObserver

class TopUpConfirmViewModel(
    private val topUpUseCase: TopUpUseCase,
    private val topUpRequestTransactionMapper: TopUpRequestMapper,
    private val transactionResourceProvider: TransactionMessageProvider,
    private val topUpConfirmOtpUseCase: TopUpConfirmOtpUseCase
) : ViewModel() {
    /**
     * Set only through setTopUpAmount; requestTopUp uses it for the request and the success status
     * uses it for the amount and notification text.
     */
    private var topUpAmount: Long = 0
    /**
     * Set by setTransactionId or replaced by a successful requestTopUp; confirmOtp sends whichever
     * value is current, so it must be set before the code is checked.
     */
    private var transactionId: String = ""
    private var createdAt: String = ""

    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = loadingState

    private val progressState = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = progressState

    private val finishState = MutableLiveData<Boolean>()
    val finish: LiveData<Boolean>
        get() = finishState

    private val errorResourceState = MutableLiveData<Int>()
    val errorResId: LiveData<Int>
        get() = errorResourceState

    private val errorMessageState = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = errorMessageState

    private val statusState = MutableLiveData<TransactionStatusModelView>()
    val status: LiveData<TransactionStatusModelView>
        get() = statusState

    /**
     * Builds a pending status from the stored createdAt and transactionId plus the session access
     * token, with empty amount and message texts and false as its fourth value.
     */
    private fun showPendingStatus() {
        val accessToken = SessionStore.accessToken
        statusState.value = TransactionStatusModelView(
            "",
            createdAt,
            transactionId,
            false,
            accessToken,
            ""
        )
    }

    /**
     * Takes the date and id from the result rather than the stored fields, and builds the
     * notification text from the formatted amount, with orEmpty applied to the formatter output.
     * For example, amount 50000 gives "50000" as the amount text.
     */
    private fun showSuccessStatus(amount: Long, result: TopUpResultModel) {
        statusState.value = TransactionStatusModelView(
            amount.toString(), result.topUpData.createdAt,
            result.topUpData.transactionId,
            true,
            SessionStore.accessToken,
            transactionResourceProvider.getTopUpNotification(orEmpty(MoneyFormatter.formatMoney(amount.toString())))
        )
    }

    fun requestTopUp() {
        val requestTopUp = topUpRequestTransactionMapper.mapToRequest(topUpAmount)
        progressState.value = true
        topUpUseCase.execute(object : DisposableSingleObserver<TopUpResponseModel>() {
            override fun onSuccess(model: TopUpResponseModel) {
                progressState.value = false
                when (model.statusResponse) {
                    StatusResponseAPI.SUCCESS -> {
                        // SUCCESS switches loading on, not off, and keeps the new transaction id
                        // for the following confirmOtp call.
                        loadingState.value = true
                        transactionId = model.topUpData.transactionId
                    }
                    StatusResponseAPI.FAILED -> {
                        errorMessageState.value = model.message
                    }
                    else -> { /*NOP*/
                    }
                }
            }

            override fun onError(e: Throwable) {
                progressState.value = false
                // Posts the throwable's message as it is, which may be null.
                errorMessageState.value = e.message
            }
        }, requestTopUp)
    }

    fun confirmOtp(otp: String) {
        // An empty code posts a string resource id rather than a message and returns without
        // sending any request.
        if (orFalse(otp.isEmpty())) {
            errorResourceState.value = R.string.phone_number_confirm_please_input_otp_code
            return
        }
        val request = TopUpOtpParams(otp, transactionId)
        progressState.value = true
        topUpConfirmOtpUseCase.execute(object : DisposableSingleObserver<TopUpResultModel>() {
            override fun onSuccess(result: TopUpResultModel) {
                progressState.value = false
                // The four checks are separate ifs, not else-if, so a result with several flags
                // set triggers each matching action in this order.
                if (result.isPending) {
                    showPendingStatus()
                }
                if (result.isSuccess) {
                    showSuccessStatus(topUpAmount, result)
                }
                if (result.isFinished) {
                    finishState.value = true
                }
                if (result.isFailed) {
                    errorMessageState.value = result.message
                }
            }

            // A thrown error only clears progress; no message or status is posted.
            override fun onError(e: Throwable) {
                progressState.value = false
            }
        }, request)
    }

    fun setCreatedAt(createdAt: String) {
        this.createdAt = createdAt
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    /**
     * Must be called before requestTopUp or confirmOtp, otherwise 0 is used for the request and
     * for the success status.
     */
    fun setTopUpAmount(amount: Long) {
        this.topUpAmount = amount
    }

    fun setTransactionId(transactionId: String) {
        this.transactionId = transactionId
    }
}
