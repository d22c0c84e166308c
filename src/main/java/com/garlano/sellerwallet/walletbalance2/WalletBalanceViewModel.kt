/*
 * Loads a wallet's balance through WalletBalanceUseCase and publishes the outcome as LiveData for
 * the screen. loadWalletBalance raises the loading flag and runs the use case with the wallet id.
 * On success it clears the flag and passes the response to handleResult, but only for CLOCK or
 * ACTIVE wallets. handleResult maps a SUCCESS response into both the summary and detail view
 * models, or publishes the message on FAILED. CLOCK also fires a one-shot clockEvent before the
 * result is handled.
 */
package com.garlano.sellerwallet.walletbalance2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.data.respository.wallet.TypeWalletStatus
import com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceDetailInformationModelView
import com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceInformationModelView
import com.garlano.sellerwallet.model.linkwallet.WalletBalanceInformation
import com.garlano.sellerwallet.util2.SingleLiveEvent
import com.garlano.sellerwallet.walletbalance.WalletBalanceUseCase
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceDetailMapper
import com.garlano.sellerwallet.walletbalance.mapper.WalletBalanceInformationMapper
import io.reactivex.observers.DisposableSingleObserver

class WalletBalanceViewModel(private val mWalletBalanceInformationUseCase: WalletBalanceUseCase,
                             private val mWalletBalanceInformationModelViewMapper: WalletBalanceInformationMapper,
                             private val mWalletBalanceDetailInformationModelViewMapper: WalletBalanceDetailMapper) : ViewModel() {

    private val mutableInformation: MutableLiveData<WalletBalanceInformationModelView> = MutableLiveData()
    val information: LiveData<WalletBalanceInformationModelView> = mutableInformation

    private val mutableDetail: MutableLiveData<WalletBalanceDetailInformationModelView> = MutableLiveData()
    val detail = mutableDetail

    private val mutableErrorMessage: MutableLiveData<String> = MutableLiveData()
    val errorMessage: LiveData<String> = mutableErrorMessage

    /**
     * SingleLiveEvent hands each value to its observer once, because the pending flag is cleared
     * on delivery, so re-observing does not replay the clock event.
     */
    private val mutableClockEvent = SingleLiveEvent<Boolean>()
    val clockEvent = mutableClockEvent

    private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = mutableLoading

    private fun handleResult(info: WalletBalanceInformation) {
        SessionStore.accessToken = info.walletBalanceData.availableBalance

        // Any status other than SUCCESS and FAILED leaves every LiveData unchanged.
        when (info.statusResponseAPI) {
            StatusResponseAPI.SUCCESS -> {
                mutableInformation.value = mWalletBalanceInformationModelViewMapper.map(info)
                mutableDetail.value = mWalletBalanceDetailInformationModelViewMapper.map(info)
            }
            StatusResponseAPI.FAILED -> mutableErrorMessage.value = info.message
            else -> Unit
        }
    }

    fun setLoading(isLoading: Boolean) {
        mutableLoading.value = isLoading
    }

    fun loadWalletBalance(walletId: String) {
        // LiveData.setValue must run on the main thread, so the observer callbacks below must also
        // be delivered on it.
        mutableLoading.value = true

        mWalletBalanceInformationUseCase.execute(object : DisposableSingleObserver<WalletBalanceInformation>() {
            override fun onSuccess(t: WalletBalanceInformation) {
                mutableLoading.value = false

                // Any other wallet status only clears loading, and publishes no data, error or
                // event.
                when (t.walletBalanceData.typeWalletStatus) {
                    TypeWalletStatus.CLOCK -> {
                        mutableClockEvent.value = true
                        handleResult(t)
                    }
                    TypeWalletStatus.ACTIVE -> handleResult(t)
                    else -> Unit
                }
            }

            override fun onError(e: Throwable) {
                // Errors only reset the loading flag; errorMessage is not set.
                mutableLoading.value = false
            }

        }, walletId)
    }

}
