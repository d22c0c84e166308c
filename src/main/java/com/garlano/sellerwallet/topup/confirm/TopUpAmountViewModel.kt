/*
 * Holds the state of a top-up amount screen: it checks a typed amount, sends it as a top-up
 * request and loads the linked wallet list. setAmount stores the accepted amount in topUpAmount,
 * checkAmountAndSubmit reads it, and requestTopUp maps it into the request, so setAmount must run
 * before a submit can send anything. Results reach the view only through the LiveData fields:
 * loading brackets each remote call, error carries both check and request failures, amount carries
 * the verification result and walletList the mapped wallet links.
 */
package com.garlano.sellerwallet.topup.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.topup.TopUpUseCase
import com.garlano.sellerwallet.topup.result.TopUpResponseModel
import com.garlano.sellerwallet.walletlink.WalletLinkListUseCase
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionErrorModelView
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionVerifyModelView
import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationModelView
import com.garlano.sellerwallet.transaction.message.TransactionMessageProvider
import com.garlano.sellerwallet.data.respository.topup.TopUpRequestMapper
import com.garlano.sellerwallet.withdraw.mapper.WalletLinkInformationListMapper
import com.garlano.sellerwallet.util2.MoneyFormatter
import io.reactivex.observers.DisposableSingleObserver

class TopUpAmountViewModel(
    private val walletLinkedListUseCase: WalletLinkListUseCase,
    private val topUpUseCase: TopUpUseCase,
    private val transactionResourceProvider: TransactionMessageProvider,
    private val topUpRequestTransactionMapper: TopUpRequestMapper,
    private val walletLinkInformationMapper: WalletLinkInformationListMapper
) : ViewModel() {
    /**
     * Only setAmount writes this field. It holds the last accepted amount and is reset to 0 when
     * an amount is rejected.
     */
    private var topUpAmount: Long = 0

    /**
     * True while a top-up request or a wallet list load is running; each callback sets it back to
     * false, on success and on error alike.
     */
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = loadingState

    private val errorMessageState = MutableLiveData<String>()
    val errorMessage: MutableLiveData<String>
        get() = errorMessageState

    private val walletListState = MutableLiveData<WalletLinkInformationModelView>()
    val walletList: LiveData<WalletLinkInformationModelView>
        get() = walletListState

    private val amountState = MutableLiveData<TransactionVerifyModelView>()
    val amount: LiveData<TransactionVerifyModelView>
        get() = amountState

    /**
     * Shared by the amount check and the request outcome: a model built with true marks the
     * current amount as accepted, and one built with false carries the message to show.
     */
    private val errorState = MutableLiveData<TransactionErrorModelView>()
    val error: LiveData<TransactionErrorModelView>
        get() = errorState

    /**
     * Sends the amount last accepted by setAmount; it is private and reached only through
     * checkAmountAndSubmit, which stops a zero amount first.
     */
    private fun requestTopUp() {
        val requestTopUp = topUpRequestTransactionMapper.mapToRequest(topUpAmount)
        loadingState.value = true
        topUpUseCase.execute(object : DisposableSingleObserver<TopUpResponseModel>() {
            override fun onSuccess(model: TopUpResponseModel) {
                loadingState.value = false
                val verifyModel = TransactionVerifyModelView()
                // Only SUCCESS fills the verify model; FAILED posts its message to error, and any
                // other status leaves everything but the amount value below unchanged.
                when (model.statusResponse) {
                    StatusResponseAPI.SUCCESS -> {
                        verifyModel.verified = true
                        verifyModel.transactionId = model.topUpData.transactionId
                        verifyModel.amount = topUpAmount
                        verifyModel.createAt = model.topUpData.createdAt
                    }
                    StatusResponseAPI.FAILED -> {
                        val errorModelView = TransactionErrorModelView(false, model.message)
                        errorState.value = errorModelView
                    }
                    else -> {
                        //NOP
                    }
                }
                // Runs for every status, so on FAILED or other statuses observers still get a
                // verify model, left as constructed without the fields the SUCCESS branch sets.
                amountState.value =  verifyModel
            }

            override fun onError(e: Throwable) {
                loadingState.value = false
                // A throwable with no message gives an empty text, so the error model never
                // receives null.
                errorState.value = TransactionErrorModelView(false, e.message ?: "")
            }
        }, requestTopUp)
    }

    fun checkAmountAndSubmit() {
        // Zero means no valid amount is currently accepted, because setAmount stores 0 for
        // anything under 10000.
        if (topUpAmount == 0.toLong()) {
            val errorModelView = TransactionErrorModelView(false, transactionResourceProvider.getTopUpPrompt())
            errorState.value = errorModelView
        } else {
            requestTopUp()
        }
    }


    /**
     * Checks the raw input text. For example, if cleanNumber yields "25000", topUpAmount becomes
     * 25000 and error gets an accepted model; if it yields "9999", the minimum message is posted
     * and topUpAmount drops to 0, so a later checkAmountAndSubmit shows the prompt instead of
     * sending.
     */
    fun setAmount(rawAmount: String) {
        val cleanedNumber = MoneyFormatter.cleanNumber(rawAmount)
        val tmpAmount: Long
        // An empty cleaned string counts as 0 and then fails the minimum check. Text that is not a
        // valid Long, such as more than 19 digits, also counts as 0.
        tmpAmount = if (cleanedNumber.isNotEmpty()) {
            cleanedNumber.toLongOrNull() ?: 0
        } else {
            0
        }
        // amounts below the minimum top-up value are rejected
        if (orZero(tmpAmount) < 10000) {
            val errorModelView = TransactionErrorModelView(false, transactionResourceProvider.getMinimumAmountMessage())
            errorState.value = errorModelView
            topUpAmount = 0
        } else {
            errorState.value =  TransactionErrorModelView(true)
            topUpAmount = tmpAmount
        }
    }

    /**
     * Loads the wallet links for walletId; loading is set true before the call and cleared in both
     * callbacks.
     */
    fun loadLinkedWallet(walletId: String) {
        loadingState.value = true
        walletLinkedListUseCase.execute(object : DisposableSingleObserver<WalletLinkListResponse>() {
            override fun onSuccess(model: WalletLinkListResponse) {
                loadingState.value = false
                when (model.statusResponseAPI) {
                    StatusResponseAPI.SUCCESS -> {
                        walletListState.value = walletLinkInformationMapper.map(model)
                    }
                    // FAILED still maps the response into walletList and also posts the server
                    // message to errorMessage, which SUCCESS never touches.
                    StatusResponseAPI.FAILED -> {
                        walletListState.value=  walletLinkInformationMapper.map(model)
                        errorMessageState.value = model.message
                    }
                    else -> {
                    }
                }
            }

            // A thrown error only clears loading, so walletList and errorMessage keep their
            // previous values.
            override fun onError(e: Throwable) {
                loadingState.value = false
            }
        }, walletId)
    }

}
