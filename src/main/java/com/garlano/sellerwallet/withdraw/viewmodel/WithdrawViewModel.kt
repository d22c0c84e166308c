/*
 * Backs the withdrawal entry screen: it loads the linked wallets, checks a typed amount, and
 * releases the withdrawal detail once an amount is accepted. loadWalletLinks runs
 * WalletLinkListUseCase and maps the response through WalletLinkInformationListMapper.
 * validateAmount compares the cleaned amount with a fixed minimum and with maxAmount, and stores
 * an accepted value in pendingAmount for showWithdrawDetail to read. setMaxAmount must run before
 * validateAmount: until then maxAmount is 0, and every amount fails one of the two checks.
 */
package com.garlano.sellerwallet.withdraw.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.walletlink.WalletLinkListUseCase
import com.garlano.sellerwallet.model.walletlink.WalletLinkListResponse
import com.garlano.sellerwallet.withdraw.WithdrawDetailUseCase
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionErrorModelView
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionVerifyModelView
import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationModelView
import com.garlano.sellerwallet.transaction.message.TransactionMessageProvider
import com.garlano.sellerwallet.withdraw.mapper.WalletLinkInformationListMapper
import com.garlano.sellerwallet.util2.MoneyFormatter
import io.reactivex.observers.DisposableSingleObserver

class WithdrawViewModel(
    private val mWalletLinkedListUseCase: WalletLinkListUseCase,
    mWithDrawOTPRequestUseCase: WithdrawDetailUseCase,
    private val mTransactionResourceProvider: TransactionMessageProvider,
    private val mWalletLinkInformationListModelViewMapper: WalletLinkInformationListMapper,
) : ViewModel() {

    /**
     * Set when validateAmount passes and cleared when it fails; 0 means no amount is accepted, which
     * showWithdrawDetail treats as not ready.
     */
    private var pendingAmount = 0L

    /**
     * Upper bound used by validateAmount; only setMaxAmount sets it.
     */
    private var maxAmount = 0L

    /**
     * Holds the shown balance text only; setting it does not change maxAmount.
     */
    val availableBalance = MutableLiveData<String>()

    fun setAvailableBalance(availableBalance: String) {
        this.availableBalance.value = availableBalance
    }

    private val _linkLoading = MutableLiveData<Boolean>()

    private val _loading = MutableLiveData<Boolean>()
    val isLoadingLiveData: LiveData<Boolean> = _loading

    private val _linkError = MutableLiveData<String>()

    /**
     * Typed as the MutableLiveData itself, unlike the other exposed fields.
     */
    val linkErrorLiveData = _linkError

    private val _walletLinks = MutableLiveData<WalletLinkInformationModelView>()
    val walletLinksLiveData: LiveData<WalletLinkInformationModelView> = _walletLinks

    private val _verifyResult = MutableLiveData<TransactionErrorModelView>()

    /**
     * Carries both outcomes of validateAmount and the prompt that showWithdrawDetail sends when no
     * amount is pending.
     */
    val amountValidationLiveData: LiveData<TransactionErrorModelView> = _verifyResult

    fun loadWalletLinks(walletId: String) {

        _loading.value = true

        mWalletLinkedListUseCase.execute(object : DisposableSingleObserver<WalletLinkListResponse>() {
            override fun onSuccess(t: WalletLinkListResponse) {
                _loading.value = false
                when (t.statusResponseAPI) {
                    StatusResponseAPI.SUCCESS -> {
                        _walletLinks.value = mWalletLinkInformationListModelViewMapper.map(t)
                    }
                    // A FAILED response is still mapped, so the list is replaced (by the
                    // placeholder if its data is empty) and the message is published as well.
                    StatusResponseAPI.FAILED -> {
                        _walletLinks.value = mWalletLinkInformationListModelViewMapper.map(t)
                        _linkError.value = t.message
                    }
                    else -> {
                    }
                }
            }

            // A thrown error only clears loading; the wallet list and the link error keep their
            // old values.
            override fun onError(e: Throwable) {
                _loading.value = false
            }
        }, walletId)
    }

    fun setMaxAmount(balance: String?) {

        // Only an empty string gives 0. Other text goes through cleanNumber and toLong, which
        // throws NumberFormatException if the cleaned text is empty or not a valid Long.
        if (orFalse(balance?.isEmpty())) {
            maxAmount = 0L
        } else {
            maxAmount = MoneyFormatter.cleanNumber(balance).toLong()
        }
    }

    /**
     * Worked example with maxAmount 50000: an amount cleaning to 5000 fails the minimum, 60000
     * exceeds the balance, and 20000 passes and becomes pendingAmount. Both 10000 and an amount
     * equal to maxAmount pass, because both checks are strict comparisons. Text that cleans to
     * empty counts as 0 and fails the minimum.
     */
    fun validateAmount(money: String) {
        val price = if (MoneyFormatter.cleanNumber(money).isNotEmpty()) {
            MoneyFormatter.cleanNumber(money).toLong()
        } else {
            0L
        }

        // Cleared before checking, so an amount accepted earlier cannot outlive a later rejection.
        pendingAmount = 0L
        // Minimum withdrawal amount
        if (orZero(price) < 10000L) {
            _verifyResult.value = TransactionErrorModelView(
                false,
                mTransactionResourceProvider.getMinimumAmountMessage()
            )
        } else if (orZero(price) > orZero(maxAmount)) {
            _verifyResult.value = TransactionErrorModelView(
                false,
                mTransactionResourceProvider.getBalanceExceededMessage()
            )
        } else {
            _verifyResult.value = TransactionErrorModelView(true)
            // Rejected amounts leave pendingAmount at 0.
            pendingAmount = price
        }
    }

    private val _withdrawDetail = MutableLiveData<TransactionVerifyModelView>()
    val withdrawDetailLiveData: LiveData<TransactionVerifyModelView> = _withdrawDetail
    /**
     * Does not recheck the amount, so a pendingAmount accepted before a later setMaxAmount call is
     * still shown.
     */
    fun showWithdrawDetail() {
        if (pendingAmount == 0L) {
            _verifyResult.value =
                TransactionErrorModelView(
                    false,
                    mTransactionResourceProvider.getWithdrawPrompt()
                )
        } else {
            _withdrawDetail.value = TransactionVerifyModelView(
                true,
                pendingAmount
            )
        }
    }
}
