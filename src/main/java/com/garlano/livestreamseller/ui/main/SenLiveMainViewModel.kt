/*
 * Asks the live-stream API for one device's status and turns the response into exactly one
 * LiveData output the activity observes: a screen to open, session data, a message text or a
 * message resource. Loading is set on subscribe and cleared after the stream ends, and results
 * arrive on the injected scheduler.
 */
package com.garlano.livestreamseller.ui.main

import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler

class SenLiveMainViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler
) : BaseViewModel() {

    private val liveStreamData = MutableLiveData<SellingInfoResponse>()

    val gotoActivity = MutableLiveData<GotoActivity>()
    val liveStreamStatus = MutableLiveData<SellingInfoResponse.Data>()
    val errorMessage = MutableLiveData<String?>()
    val messageResId = MutableLiveData<Int>()

    /**
     * isLiveNow is only read when the started code is 1.
     */
    fun requestLiveStatus(deviceId: String, isLiveNow: Boolean) {
        @Suppress("CheckResult")
        sellerUseCase.getLiveStreamStatus(deviceId)
            .observeOn(scheduler)
            .doOnSubscribe { showLoading() }
            .doAfterTerminate { hideLoading() }
            .subscribe({ handleLiveStreamResult(isLiveNow, it) }, { handleError(it) })
    }

    private fun showLoading() {
        setLoading(true)
    }

    private fun hideLoading() {
        setLoading(false)
    }

    private fun handleLiveStreamResult(isLiveNow: Boolean, response: SellingInfoResponse?) {
        if (response?.status.isSuccess()) {
            val sellingInfoData = response?.data
            val status = sellingInfoData?.started
            // Codes outside 0 to 5, or a null started value, emit nothing. For example, started 1
            // with isLiveNow false opens the manage list.
            when {
                status == 0 -> gotoActivity.value =
                    GotoActivity.RuleActivity
                status == 1 -> {
                    gotoActivity.value = if (isLiveNow) {
                        GotoActivity.ProductActivity
                    } else {
                        GotoActivity.ManageLiveActivity
                    }
                }
                // Code 5 is the only case that publishes session data, which starts the stream
                // screen.
                status == 5 -> sellingInfoData?.let {
                    liveStreamStatus.value = it
                }
                status == 2 || status == 4 ->
                    errorMessage.value = sellingInfoData?.notifyMessage
                status == 3 ->
                    messageResId.value = R.string.s_text_lived_live_stream
            }
        } else {
            // A non-success status shows the response's own message.
            errorMessage.value = response!!.message
        }
    }

    private fun handleError(e: Throwable) {
        if (e is RetrofitException) {
            // The error body's message is used first, then the exception's own message.
            errorMessage.value = e.errorData?.message ?: e.message
        } else {
            // Any error that is not a RetrofitException gets a generic retry message.
            messageResId.value = R.string.s_error_message_and_retry
        }
    }

    enum class GotoActivity {
        RuleActivity,
        ManageLiveActivity,
        ProductActivity
    }
}
