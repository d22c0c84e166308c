/*
 * Backs a seller's screen that lists managed live streams, turning calls on LiveStreamApi into
 * LiveData values and one-shot Resource events for the view. Paging runs through loadLives, which
 * the constructor starts and refresh restarts. Each successful non-empty page either replaces or
 * extends the list and advances the shared page counter. Single-item actions (status check, start,
 * stop, cancel, show or hide) each subscribe to one request, wrap it in BaseViewModel loading
 * toggles, and report through actionSuccess, liveToOpen, messageEvent or the message setters.
 * Successful status data is also handed to the injected ResultListener.
 */
package com.garlano.livestreamseller.ui.manage.list

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.listener.ResultListener
import com.garlano.livestreamseller.data.entity.request.ShowHideLiveReq
import com.garlano.livestreamseller.data.entity.request.StopLiveStreamReq
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.data.entity.response.EmptyResponse
import com.garlano.livestreamseller.data.entity.response.ManageListRes
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.util.extension.GameDndUtils
import com.garlano.livestreamseller.util.extension.ResponseExtensions
import com.garlano.livestreamseller.util.Resource
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers

class ManageLiveListViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler,
    private val dataManager: ResultListener
) : BaseViewModel() {

    /**
     * Next page to request. It starts at 1, is reset by refresh, and is increased only after a
     * page that returned at least one live.
     */
    private var page: Int = 1
    /**
     * Time in milliseconds of the last action that isThrottled let through. Because it starts at
     * 0, the first call always passes.
     */
    private var lastActionTime: Long = 0

    private val _refreshedLives = MutableLiveData<List<ManageLive>>()
    val refreshedLives: LiveData<List<ManageLive>>
        get() = _refreshedLives

    val loadingState = MutableLiveData<Boolean>()
    val errorEvent = MutableLiveData<Resource<Boolean>>()
    val endReachedEvent = MutableLiveData<Resource<Boolean>>()
    val loadMoreEvent = MutableLiveData<Resource<Boolean>>()
    private val _appendedLives = MutableLiveData<List<ManageLive>>()
    val appendedLives: LiveData<List<ManageLive>>
        get() = _appendedLives
    val actionSuccess = MutableLiveData<Boolean>()

    val liveState = MutableLiveData<ManageLiveState>()
    val liveToOpen = MutableLiveData<ManageLive>()
    val latestLive = MutableLiveData<ManageLive>()
    val canCreateSchedule = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData<Boolean>()
    val selectedLive = MutableLiveData<ManageLive>()
    val messageEvent = MutableLiveData<Resource<BaseResponse>>()

    init {
        loadLives()
    }

    /**
     * The pageIndex default reads page at call time, so a plain loadLives() fetches the next page.
     * The third argument is null here, unlike in loadSchedules.
     */
    fun loadLives(
        pageIndex: Int? = page,
        limit: Int? = 10
    ) {
        sellerUseCase.getManageList(pageIndex, limit, null)
                .observeOn(scheduler)
                .doOnSubscribe { onLoadStart() }
                .doAfterTerminate { onLoadEnd() }
                .observeOn(scheduler)
                .subscribe({ onLiveListLoaded(pageIndex, it) }, { onLiveListError(it) })
    }

    private fun onLoadStart() {
        // Only a request made while page is 1 raises showLoading; later pages load without it.
        if(page == 1)
            showLoading.value = true
    }

    private fun onLoadEnd() {
        if(page <= 2)
            showLoading.value = false
    }

    /**
     * Example: page 1 with 10 items sets refreshedLives, fires loadMoreEvent and makes page 2. A
     * later page with 7 items sets appendedLives, fires endReachedEvent and makes page 3. A failed
     * status raises errorEvent, while null data or a null list matches no branch and nothing is
     * emitted.
     */
    private fun onLiveListLoaded(pageIndex: Int?, response: ManageListRes) {
        when {
            ResponseExtensions.isFailed(response.status) -> errorEvent.value = Resource(true)
            response.data?.listLive?.isNotEmpty() == true -> {
                if (pageIndex == 1) {
                    _refreshedLives.value = response.data?.listLive?.toList() ?: arrayListOf()
                } else {
                    _appendedLives.value = response.data?.listLive?.toList()
                }
                // Elvis binds tighter than <, so this reads (size ?: 0) < 10. A page shorter than
                // the default limit of 10 is treated as the last one, and a full page lets the
                // view load again.
                if (response.data?.listLive?.size ?: 0 < 10) {
                    endReachedEvent.value = Resource(true)
                } else {
                    loadMoreEvent.value = Resource(true)
                }
                page++
            }
            // An empty first page is reported as an error, while an empty later page only marks
            // the end.
            response.data?.listLive?.isEmpty() == true -> {
                if (pageIndex == 1) errorEvent.value = Resource(true)
                else endReachedEvent.value = Resource(true)
            }
        }
    }

    private fun onLiveListError(e: Throwable) {
        errorEvent.value = Resource(true)
    }

    /**
     * Resetting page before loadLives makes the default pageIndex 1, so the result replaces the
     * list rather than being appended.
     */
    fun refresh() {
        page = 1
        loadLives()
    }

    /**
     * If live is given and the server reports started as 0 or 1, that live is opened directly.
     * Without it, loadSchedules is called instead, which sets latestLive.
     */
    fun startLive(liveId: String, live: ManageLive? = null) {
        sellerUseCase.getLiveStreamStatus(liveId)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { onStartLiveEnd() }
                .subscribe({ onStartLiveLoaded(live, it) }, { onStartLiveError(it) })
    }

    private fun onStartLiveEnd() {
        setLoading(false)
    }

    private fun onStartLiveLoaded(live: ManageLive?, res: SellingInfoResponse?) {
        if(ResponseExtensions.isSuccess(res?.status)) {
            // The status data reaches the ResultListener before the started branch, so the
            // listener receives it even when a warning string is shown.
            res?.data?.let { dataManager.onResult(it) }
            when(res?.data?.started) {
                0 -> {
                    if(live != null) liveToOpen.value = live
                    else loadSchedules()
                }
                1 -> {
                    if(live != null) liveToOpen.value = live
                    else loadSchedules()
                }
                2 -> setCode(R.string.s_text_warning_living)
                3 -> setCode(R.string.s_text_lived_live_stream)
                // Case 4 shows the server-supplied notifyMessage rather than a fixed string
                // resource.
                4 -> setTextOrEmpty(res?.data?.notifyMessage)
                else -> {
                    // do nothing
                }
            }
            return
        } else
            res?.message?.let { setMessage(it) }
    }

    /**
     * For 400 or 401 with data, only the server message is shown, and nothing if it is absent.
     * Other RetrofitException kinds fall back to the exception's own message text. Any other
     * throwable shows the generic retry string. onCheckStatusError follows the same rules.
     */
    private fun onStartLiveError(e: Throwable) {
        if(e is RetrofitException) {
            when(e.kind) {
                RetrofitException.Kind.HTTP_400_WITH_DATA, RetrofitException.Kind.HTTP_401_WITH_DATA -> {
                    e.errorData?.message?.let { setMessage(it) }
                }
                else -> {
                    setMessage(e.errorData?.message ?: e.message.toString())
                }
            }
        } else
            setCode(R.string.s_error_message_and_retry)
    }

    /**
     * Unlike startLive, this only forwards successful status data to the ResultListener and opens
     * nothing.
     */
    fun checkLiveStatus(liveId: String) {
        sellerUseCase.getLiveStreamStatus(liveId)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { onCheckStatusEnd() }
                .subscribe({ onCheckStatusLoaded(it) }, { onCheckStatusError(it) })
    }

    /**
     * No loading state is toggled here, and the response is passed unchanged to messageEvent for
     * the view to read.
     */
    fun stopLiveStream() {
        sellerUseCase.stopLiveStream(StopLiveStreamReq(0))
                .observeOn(scheduler)
                .subscribe({ onStopLiveStreamLoaded(it) }, { onStopLiveStreamError(it) })
    }

    private fun onCheckStatusEnd() {
        setLoading(false)
    }

    private fun onCheckStatusLoaded(res: SellingInfoResponse?) {
        if(ResponseExtensions.isSuccess(res?.status)) {
            res?.data?.let { dataManager.onResult(it) }
            return
        } else
            res?.message?.let { setMessage(it) }
    }

    private fun onStopLiveStreamLoaded(response: ViewCountResponse) {
        messageEvent.value = Resource(response)
    }

    private fun onCheckStatusError(e: Throwable) {
        if(e is RetrofitException) {
            when(e.kind) {
                RetrofitException.Kind.HTTP_400_WITH_DATA, RetrofitException.Kind.HTTP_401_WITH_DATA -> {
                    e.errorData?.message?.let { setMessage(it) }
                }
                else -> {
                    setMessage(e.errorData?.message ?: e.message.toString())
                }
            }
        } else
            setCode(R.string.s_error_message_and_retry)
    }

    /**
     * A 400 with data is handed to setResponse, and every other RetrofitException kind goes to
     * setError.
     */
    private fun onStopLiveStreamError(e: Throwable) {
        if(e is RetrofitException) {
            when(e.kind) {
                RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                    e.errorData?.let { setResponse(it) }
                }
                else -> setError(e)
            }
        }
    }

    fun cancelLive(live: ManageLive?) {
        sellerUseCase.removeLive(live?.id)
            .observeOn(scheduler)
            .doOnSubscribe { onStopLiveStart() }
            .doAfterTerminate { onStopLiveEnd() }
            .subscribe({ onCancelLiveSuccess(live, it) }, { onStopLiveError(it) })
    }

    private fun onStopLiveEnd() {
        setLoading(false)
    }

    /**
     * On success, selectedLive is set to the cancelled live alongside actionSuccess, so observers
     * know which entry the action applied to.
     */
    private fun onCancelLiveSuccess(live: ManageLive?, response: EmptyResponse) {
        if(ResponseExtensions.isSuccess(response.status)) {
            actionSuccess.value = true
            selectedLive.value = live
        } else {
            response.message?.let { setMessage(it) }
        }
    }

    private fun onStopLiveError(e: Throwable) {
        setError(e)
    }

    private fun onStopLiveStart() {
        setLoading(true)
    }

    fun toggleVisibility(live: ManageLive?) {
        // The request sends the flipped displayStatus: a live with 0 is sent 1, and any other
        // value, including null, is sent 0.
        sellerUseCase.showOrHideLiveStream(live?.id, ShowHideLiveReq(live?.displayStatus.toVisibilityFlag()))
            .observeOn(scheduler)
            .doOnSubscribe { onToggleVisibilityStart() }
            .doAfterTerminate { onToggleVisibilityEnd() }
            .subscribe({ onToggleVisibilityLoaded(it) }, { onToggleVisibilityError(it) })
    }

    private fun onToggleVisibilityStart() {
        setLoading(true)
    }

    private fun onToggleVisibilityEnd() {
        setLoading(false)
    }

    /**
     * Unlike the stop handler, every failure other than a 400 with data falls back to the generic
     * retry string.
     */
    private fun onToggleVisibilityError(e: Throwable) {
        if(e is RetrofitException) {
            when(e.kind) {
                RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                    e.errorData?.let { setResponse(it) }
                }
                else -> setCode(R.string.s_error_message_and_retry)
            }
        } else
            setCode(R.string.s_error_message_and_retry)
    }

    private fun onToggleVisibilityLoaded(response: EmptyResponse) {
        if(ResponseExtensions.isSuccess(response.status)) {
            actionSuccess.value = true
        } else {
            response.message?.let { setMessage(it) }
        }
    }

    /**
     * Returns a menu resource id chosen by item.status. Status 2 picks the game variant only when
     * GameDndUtils reports isDndGame as true. Any status not listed, including null, gets the
     * schedule-timeout menu.
     */
    fun getMenuItemTitle(item: ManageLive): Int {
        return when(item.status) {
            6 -> R.menu.s_popup_action_menu_list_will_live
            2 -> if(GameDndUtils.isTrue(item.gameDndInfo?.isDndGame))
                R.menu.s_popup_action_menu_list_living_game_dnd
            else
                R.menu.s_popup_action_menu_list_living
            4 -> R.menu.s_popup_action_menu_list_stop_by_admin
            5 -> R.menu.s_popup_action_menu_list_lived
            7 -> R.menu.s_popup_action_menu_list_draft
            else -> R.menu.s_popup_action_menu_list_live_schedule_timeout
        }
    }

    @StringRes
    fun getVisibilityTextRes(item: ManageLive): Int {
        val visibility = item.displayStatus
        // A null displayStatus is not 0, so it gets the hide text, matching toVisibilityFlag,
        // which sends 0 for it.
        return if(visibility == 0)
            R.string.s_text_show
        else
            R.string.s_text_hide
    }

    fun onPreviewLive(live: ManageLive?) {
    }

    fun onEditLive(live: ManageLive?) {
    }

    fun onReplayLive(live: ManageLive?) {
    }

    fun onDetailLive(live: ManageLive?) {
    }

    /**
     * Requests the list with no page or limit and 6 as the third argument, the same status value
     * that getMenuItemTitle maps to its will-live menu. isLogin decides which result
     * onSchedulesLoaded produces.
     */
    fun loadSchedules(isLogin: Boolean = false) {
        sellerUseCase.getManageList(null, null, 6)
            .observeOn(scheduler)
            .doOnSubscribe { onSchedulesStart() }
            .doAfterTerminate { onSchedulesEnd() }
            .subscribe({ onSchedulesLoaded(isLogin, it) }, { onSchedulesError(it) })
    }

    private fun onSchedulesStart() {
        setLoading(true)
    }

    private fun onSchedulesEnd() {
        setLoading(false)
    }

    /**
     * With isLogin, fewer than 2 entries (for example 1) sets canCreateSchedule, and 2 or more
     * shows the limit message. Without it, latestLive becomes the entry with the largest
     * startTime, counting a null startTime as 0, or null for an empty list. A failed status clears
     * latestLive in both cases.
     */
    private fun onSchedulesLoaded(isLogin: Boolean, response: ManageListRes) {
        when {
            ResponseExtensions.isSuccess(response.status) && isLogin -> {
                if(response.data?.listLive?.size ?: 0 < 2) canCreateSchedule.value = true
                else {
                    setCode(R.string.s_text_error_limit_create_live_schedule)
                }
            }
            ResponseExtensions.isSuccess(response.status) && !isLogin -> {
                latestLive.value = response.data?.listLive?.maxByOrNull { it.startTime ?: 0L }
            }
            else -> latestLive.value = null
        }
    }

    private fun onSchedulesError(e: Throwable) {
        setError(e)
    }

    // 0 becomes 1, anything else becomes 0
    private fun Int?.toVisibilityFlag(): Int {
        return if (this == 0) 1
        else 0
    }

    /**
     * threshold is in seconds. Example: with threshold 3, a call 2500 ms after the last allowed
     * one returns true and leaves lastActionTime unchanged, so the window is measured from the
     * last allowed action, not the last attempt.
     */
    fun isThrottled(threshold: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastActionTime < threshold * 1000) {
            return true
        }
        lastActionTime = currentTime
        return false
    }

    class ManageLiveState {
        val live: ManageLive
            get() = throw NullPointerException()

        val state: LivingState
            get() = throw NullPointerException()
    }
}
