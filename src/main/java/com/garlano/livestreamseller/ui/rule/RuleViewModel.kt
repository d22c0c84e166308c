/*
 * Loads the seller's live-stream status, then the rule text, and performs the join call,
 * publishing results through LiveData that RuleActivity observes. fetchSeller has to run first,
 * because only a successful status carrying a help path triggers fetchRule. Unsuccessful responses
 * go to setResponse and failures to setError, both from BaseViewModel.
 */
package com.garlano.livestreamseller.ui.rule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.EmptyResponse
import com.garlano.livestreamseller.data.entity.response.ResultWrapper
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.settings.AppSettings
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler

class RuleViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler
) : BaseViewModel() {
    private val sellerData = MutableLiveData<SellingInfoResponse>()
    private val ruleData = MutableLiveData<ResultWrapper>()
    val rule: LiveData<ResultWrapper> = ruleData
    private val joinStatus = MutableLiveData<Boolean>()
    val joinStatusLiveData: LiveData<Boolean> = joinStatus

    /**
     * The callbacks set LiveData values directly, which LiveData allows only on the main thread,
     * so the injected scheduler has to deliver there.
     */
    fun fetchSeller(uuid: String) {
        sellerUseCase.getLiveStreamStatus(uuid)
            .observeOn(scheduler)
            .subscribe({ onSellerLoaded(it) }, { onSellerError(it) })
    }

    private fun onSellerLoaded(response: SellingInfoResponse?) {
        if (response?.status.isSuccess()) {
            sellerData.value = response
            // Without a gameUrlHelp path no rule request is made, and the rule LiveData stays
            // empty.
            response?.data?.gameUrlHelp?.also { fetchRule(it) }
        } else {
            setResponse(response!!)
        }
    }

    private fun onSellerError(e: Throwable) {
        setError(e)
    }

    private fun fetchRule(path: String) {
        // The rule URL is the API base, then the help URL, then the path from the status response,
        // joined with no separator added.
        sellerUseCase.getRules(LiveStreamConfig.getApiUrl() + AppSettings.getHelpUrl() + path)
            .observeOn(scheduler)
            .subscribe({ onRuleLoaded(it) }, { onRuleError(it) })
    }

    private fun onRuleLoaded(result: ResultWrapper?) {
        // Success is judged by the status inside result.error; any other result is dropped without
        // a message or error.
        if (result?.error?.status.isSuccess()) {
            ruleData.value = result
        }
    }

    private fun onRuleError(e: Throwable) {
        setError(e)
    }

    fun joinLiveStream() {
        // Joining consists of marking the actions as read. Only a success sets joinStatus.
        sellerUseCase.markAllAsRead()
            .observeOn(scheduler)
            .subscribe({ onJoinResult(it) }, { onJoinError(it) })
    }

    /**
     * A success posts true, which the activity takes as the signal to leave; any other status goes
     * to setResponse so a dialog can show its message.
     */
    private fun onJoinResult(response: EmptyResponse?) {
        if (response?.status.isSuccess()) {
            joinStatus.value = true
        } else {
            setResponse(response!!)
        }
    }

    private fun onJoinError(e: Throwable) {
        setError(e)
    }
}
