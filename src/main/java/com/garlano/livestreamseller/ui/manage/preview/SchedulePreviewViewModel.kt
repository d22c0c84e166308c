/*
 * Sends a live-stream schedule to the API and reports the outcome through a LiveData and the base
 * class's loading, message, code and response setters. applyArguments must run before submit,
 * because it fills the lateinit request and decides through the session id whether a new schedule
 * is created or an existing session is scheduled. submit builds that request, observes it on the
 * injected scheduler, and wraps the call in loading on and off. Results go to handleResponse and
 * failures go to handleError.
 */
package com.garlano.livestreamseller.ui.manage.preview

import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq
import com.garlano.livestreamseller.data.entity.response.SessionInfoData
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.extension.STATUS_SUCCESS
import rx.Scheduler
import rx.Observable

class SchedulePreviewViewModel(private val sellerUseCase: LiveStreamApi,
                                        private val scheduler: Scheduler
) : BaseViewModel() {

    /**
     * Lateinit, so calling submit before applyArguments throws
     * UninitializedPropertyAccessException when buildRequest reads it.
     */
    lateinit var createLiveScheduleReq: CreateLiveScheduleReq

    private val liveResultData = MutableLiveData<SessionInfoData>()
    val result: MutableLiveData<SessionInfoData> = liveResultData

    /**
     * A null value selects createSchedule, and a non-null value selects scheduleLiveStream for
     * that session.
     */
    private var liveId: String? = null
    lateinit var args: PreviewLiveScheduleIntent

    fun submit() {
        buildRequest()
                .observeOn(scheduler)
                .doOnSubscribe { showLoading() }
                .doAfterTerminate { hideLoading() }
                .subscribe( { r -> handleResponse(r) }, { e -> handleError(e) })
    }

    private fun showLoading() {
        setLoading(true)
    }

    private fun hideLoading() {
        setLoading(false)
    }

    private fun handleResponse(response: SessionInfoRes) {

        // status 1 carries the session data; any other status may carry a message
        if (response.status != STATUS_SUCCESS) {
            // A non-success response without a message changes nothing observable.
            response.message?.let { setMessage(it) }
        } else {
            result.value = response.data
        }
    }

    private fun handleError(e: Throwable) {
        when (e) {
            is RetrofitException -> {
                when (e.kind) {
                    // Only a 400 that carries a parsed body is forwarded. If errorData is null,
                    // nothing is reported.
                    RetrofitException.Kind.HTTP_400_WITH_DATA -> {

                        e.errorData?.let {
                            setResponse(it)
                        }

                    }
                    else -> {
                        // Every other Retrofit failure kind falls back to the generic retry
                        // string.
                        setCode(R.string.s_error_message_and_retry)
                    }
                }
            }
            else -> {
                setCode(R.string.s_error_message_and_retry)
            }
        }
    }

    private fun buildRequest() : Observable<SessionInfoRes> {
        // The liveId!! in the else branch relies on this null check, since liveId is a var read
        // only here.
        return if (liveId == null) {
            sellerUseCase.createSchedule(createLiveScheduleReq)
        } else {
            sellerUseCase.scheduleLiveStream(liveId!!, createLiveScheduleReq)
        }
    }

    fun applyArguments(arguments: PreviewLiveScheduleIntent) {
        args = arguments
        createLiveScheduleReq = arguments.createLiveScheduleReq
        // A null sessionId here is what routes submit to the create path.
        liveId = arguments.sessionId
    }
}
