/*
 * Backs the seller's live-stream preview and broadcast screen. It keeps the draft session (cover,
 * title, description, schedule, waiting image, banners) in LiveData fields, sends it through
 * LiveStreamApi and LiveStreamUpdateApi, and publishes results for the UI to observe. A typical
 * run starts with applyArgs, which prefills from a ManageLive and fetches the session into
 * liveStream; uploads then fill coverImage and uploadedImage, and saveLiveStreamSession posts the
 * draft. When the returned stream has status 2, it records the start time and loads session info,
 * while onStreamStarted begins a summary poll that endLiveStream stops and, on failure, restarts.
 * The remaining helpers turn chat messages and user-action items into colored name labels and
 * string resources.
 */
package com.garlano.livestreamseller.ui.preview

import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.listener.ResultListener
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.domain.LiveStreamUpdateApi
import com.garlano.livestreamseller.data.entity.DisplayImage
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq
import com.garlano.livestreamseller.data.entity.request.StopLiveStreamReq
import com.garlano.livestreamseller.data.entity.response.ActionRes
import com.garlano.livestreamseller.data.entity.response.DeviceInfo
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.data.entity.response.SessionInfoData
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.data.entity.response.UserAction
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.ui.preview.banner.BannerImageHolder
import com.garlano.livestreamseller.ui.product.ProductViewModel
import com.garlano.livestreamseller.util.ColorPalette
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccess
import com.garlano.livestreamseller.util.extension.refreshValue
import com.garlano.chatlt.model.ChatMessage
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Builds on ProductViewModel with the same sellerUseCase and scheduler; draftUseCase is used only
 * by updateTitle.
 */
class LiveStreamPreviewViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val draftUseCase: LiveStreamUpdateApi,
    private val scheduler: Scheduler,
    @Suppress("UNUSED_PARAMETER") dataManager: ResultListener,
) : ProductViewModel(sellerUseCase, scheduler), LiveStreamPreviewContract {

    private var pendingSchedule: CreateLiveScheduleReq? = null

    val scheduleRequest: CreateLiveScheduleReq? get() = pendingSchedule

    /**
     * Set by applyArgs; prefillFromManage reads it to fill the draft and to request the existing
     * session.
     */
    private var currentManageLive: ManageLive? = null
    val manageLive: ManageLive? get() = currentManageLive
    /**
     * Holds the title from the first startTimer call that finds it null, so endLiveStream can
     * restart polling with it after a failed stop.
     */
    private var timerTitle: String? = null

    // session status, 7 until a managed session provides one
    private var itemCount: Int = 7

    private val counterState = MutableLiveData<Int>()
    val counter: MutableLiveData<Int> get() = counterState

    private val showNoticeState = MutableLiveData<Boolean>()

    private val imageInvalidState = MutableLiveData<Boolean>()
    val imageInvalid: MutableLiveData<Boolean> get() = imageInvalidState

    private val imageCheckState = MutableLiveData<Pair<Int, Boolean>>()
    val imageCheck: MutableLiveData<Pair<Int, Boolean>> get() = imageCheckState

    private val loadingFailedState = MutableLiveData<Boolean>()
    val loadingFailed: MutableLiveData<Boolean> get() = loadingFailedState

    private val liveTitleState = MutableLiveData<String>()
    private val warningMessageState = MutableLiveData<String>()
    private val endStreamDialogState = MutableLiveData<Map<Int, Int>>()

    val warningMessage: MutableLiveData<String> get() = warningMessageState
    val endStreamDialog: MutableLiveData<Map<Int, Int>> get() = endStreamDialogState

    private var timerSubscription: Subscription? = null

    val liveTitle: LiveData<String> get() = liveTitleState

    private val coverImageState = MutableLiveData<UploadImageResponse>()
    val coverImage: MutableLiveData<UploadImageResponse> get() = coverImageState

    private val titleState = MutableLiveData<String>()
    val titleStateLive: LiveData<String> = titleState
    private val descriptionState = MutableLiveData<String>()
    val descriptionStateLive: LiveData<String> = descriptionState

    private val uploadedImageState = MutableLiveData<UploadImageResponse>()
    val uploadedImage: MutableLiveData<UploadImageResponse> get() = uploadedImageState

    private val sessionInfoState = MutableLiveData<SessionInfoData>()
    val sessionInfo: MutableLiveData<SessionInfoData> get() = sessionInfoState

    private val waitingImageState = MutableLiveData<UploadImageResponse>()
    val waitingImage: LiveData<UploadImageResponse> get() = waitingImageState

    private val durationState = MutableLiveData<Long>()
    val durationMillis: MutableLiveData<Long> get() = durationState

    private val currentStreamState = MutableLiveData<LiveStreamData>()
    val currentStream: LiveData<LiveStreamData> get() = currentStreamState

    private val liveStreamResultState = MutableLiveData<Resource<LiveStreamData>>()
    val liveStreamResult: MutableLiveData<Resource<LiveStreamData>> get() = liveStreamResultState

    private val viewCountState = MutableLiveData<ViewCountResponse>()
    val viewCount: MutableLiveData<ViewCountResponse> get() = viewCountState

    private val streamViewingState = MutableLiveData<StreamViewingResponse>()
    val streamViewing: LiveData<StreamViewingResponse> = streamViewingState

    private val showDurationState = MutableLiveData<Boolean>()
    val showDuration: MutableLiveData<Boolean> get() = showDurationState

    private val bannerState = MutableLiveData<Pair<Int, List<BannerImageHolder.BannerItem<*>?>>>()
    private val failedPositionState = MutableLiveData<Int>()
    val failedPosition: LiveData<Int> get() = failedPositionState

    private val pendingPositionState = MutableLiveData<Int>()

    private val liveStreamState = MutableLiveData<LiveStreamData>()
    val liveStream: MutableLiveData<LiveStreamData> get() = liveStreamState
    /**
     * Null until liveStream has been given a value, by prefillFromManage or updateTitle.
     */
    val currentStatus: Int? get() = liveStreamState.value?.status

    /**
     * Recorded by saveLiveStreamSession before its request is sent, so observers can tell which
     * kind of save the latest result belongs to.
     */
    private var updateSessionState: UPDATE_SESSION = UPDATE_SESSION.NONE
    val updateSession get() = updateSessionState

    private var scheduleDateValue: Date? = null
    val scheduleDate: Date? get() = scheduleDateValue

    /**
     * Stays 0 until saveLiveStreamSession gets back a stream with status 2; requestEndStream
     * measures elapsed time from it.
     */
    private var liveStartTime: Long = 0L

    private val screenStateLive = MutableLiveData<ScreenState>()
    val screenStates: LiveData<ScreenState> get() = screenStateLive

    /**
     * Falls back to portrait when no screen state has been set.
     */
    val currentScreenState: ScreenState get() =
        screenStateLive.value ?: ScreenState.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Starts as true, so the first togglePanel call hides the panel.
     */
    private val panelVisibleState = MutableLiveData<Boolean>().apply { value = true }
    val panelVisible: MutableLiveData<Boolean> get() = panelVisibleState

    private var toggleSource = MutableLiveData<Boolean>()
    val toggleStateLive = toggleSource

    private val actionListState = MutableLiveData<MutableList<ActionRes.Data.Item>>()
    val actionList: LiveData<MutableList<ActionRes.Data.Item>> get() = actionListState

    private val loadingEventsState = MutableLiveData<Resource<Boolean>>()
    val loadingEvents: LiveData<Resource<Boolean>> get() = loadingEventsState

    private var liveId: String? = null

    private val switchCameraState = MutableLiveData<Boolean>()
    val switchCameraEvent: LiveData<Boolean> get() = switchCameraState

    /** The live being set up, as its screen was opened with it. */
    fun setLiveId(id: String?) {
        liveId = id
    }

    /** Asks the camera preview to turn to the other camera. */
    fun switchCamera() {
        switchCameraState.value = true
    }

    /** The quiz question to show over the live. */
    val gameQuestion = MutableLiveData<String>()

    /** The banner slot whose image was deleted. */
    val deletedBannerIndex: LiveData<Int> get() = pendingPositionState

    /**
     * Only publishes the slot through deletedBannerIndex; bannerData is not changed here.
     */
    fun deleteBanner(position: Int) {
        pendingPositionState.value = position
    }

    /** The broadcast has begun: the viewer summary of the session is polled from now on. */
    fun onStreamStarted(sessionId: String?) {
        // Falls back to the id from setLiveId when the caller has no session id.
        startTimer(sessionId ?: liveId)
    }

    /** The camera preview has stopped: no loading state is left showing. */
    fun onFragmentStop() {
        // Uses the base class loading flag, not loadingEvents.
        setLoading(false)
    }

    fun setToggle(toggle: Boolean?) {
        toggleSource.value = toggle
    }

    override fun refreshBanners(
        indexCaptured: Int,
        data: List<BannerImageHolder.BannerItem<*>?>,
    ) {
        // Wraps the pair in an Observable only to set bannerState on the injected scheduler
        // instead of the caller's thread.
        Observable.just(Pair(indexCaptured, data))
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .unsubscribeOn(Schedulers.io())
            .subscribe { pair -> bannerState.value = pair }
    }

    /**
     * Stops the summary poll before asking the server to end the stream, so no poll runs during
     * the stop request.
     */
    override fun endLiveStream(playback: Boolean) {
        disposeTimer()
        // The playback flag is sent as 1 for true and 0 for false.
        sellerUseCase.stopLiveStream(StopLiveStreamReq(if (playback == true) 1 else 0))
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ m ->
                if (m.status.isSuccess()) {
                    // A successful stop publishes the whole response as the view count result.
                    viewCountState.value = m
                } else {
                    m.message?.let { setMessage(it) }
                    // A rejected stop restarts the poll with the remembered timerTitle, so the
                    // live view keeps updating.
                    startTimer(timerTitle)
                }
            }, { err ->
                startTimer(timerTitle)
                when (err) {
                    is RetrofitException -> when (err.kind) {
                        // A 400 carrying an error body is shown through setResponse; other
                        // Retrofit failures show the generic retry message.
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> err.errorData?.let { setResponse(it) }
                        else -> setCode(R.string.s_error_message_and_retry)
                    }
                }
            })
    }

    val bannerData: MutableLiveData<Pair<Int, List<BannerImageHolder.BannerItem<*>?>>>
        get() = bannerState

    /**
     * Delivers the duration once through viewCount-style scheduling; it does not count down
     * itself.
     */
    override fun startCounter(duration: Int) {
        Observable.just(duration)
            .subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .unsubscribeOn(Schedulers.io())
            .subscribe { count -> counterState.value = (count) }
    }

    override fun displayNotice() {
        showNoticeState.value = true
    }

    val showNotice: MutableLiveData<Boolean> get() = showNoticeState

    fun syncCoverImage() {
        // Copies the session avatar into coverImage only when one exists, so an uploaded cover is
        // not cleared by an empty session.
        if (liveStreamState.value?.avatar != null) {
            coverImageState.value = (UploadImageResponse(
                UploadImageResponse.Data(
                    liveStreamState.value
                        ?.avatar
                )
            ))
        }
    }

    override fun updateTitle(title: String) {
        // Sends the current cover URL together with the new title, and the returned data replaces
        // liveStream.
        draftUseCase.updateLiveStream(
            LiveStreamData(
                avatar = coverImageState.value?.data?.url,
                title = title
            )
        )
            .subscribe({ c ->
                Timber.d(c.data.toString())
                liveStreamState.value = (c.data)
            }, { err ->
                Timber.d(err)
            })
    }

    fun updateScheduleDate(date: Date?) {
        scheduleDateValue = date
    }

    fun updateDescription(description: String?) {
        descriptionState.value = description
    }

    fun updateWaitingImage(response: UploadImageResponse?) {
        waitingImageState.value = response
    }

    fun saveLiveStreamSession(
        title: String?, roomName: String?, status: Int?,
        deviceId: String?, appVersion: String?,
        displayImages: List<DisplayImage>,
        state: UPDATE_SESSION = UPDATE_SESSION.NONE,
    ) {
        // The schedule is built from scheduleDateValue but may be dropped below, depending on
        // itemCount.
        var schedule: Calendar? = null

        if (scheduleDateValue != null) {
            schedule = Calendar.getInstance()
            schedule.time = scheduleDateValue
        }

        var waitingImage: String? = null

        // schedule time and waiting image are only sent for status 6
        if (itemCount == 6) {
            waitingImage = waitingImageState.value?.data?.url
        } else {
            schedule = null
        }

        // Stored before the request, so updateSession reflects this call even if the request
        // fails.
        updateSessionState = state
        // startTime is sent in seconds: a schedule of 90,500 ms since the epoch becomes 90,
        // because Long division drops the remainder.
        val data = LiveStreamData(
            avatar = coverImageState.value?.data?.url,
            title = title,
            displayImages = displayImages,
            roomName = roomName,
            waitingImage = waitingImage,
            deviceInfo = createDeviceInfo(deviceId, appVersion),
            startTime = schedule?.getTimeInMillis()?.div(1000),
            sessionId = liveStreamState.value?.sessionId,
            status = itemCount
        )
        sellerUseCase.updateSession(data)
            .observeOn(scheduler)
            .doOnSubscribe { postLoadingState(true) }
            .doAfterTerminate { postLoadingState(false) }
            .subscribe({ createSResponse ->
                if (createSResponse?.status == null || !createSResponse.status.isSuccess()) {
                    setResponse(createSResponse)
                    return@subscribe
                }
                val sessionDetail = createSResponse.data
                val stream = sessionDetail?.detail
                // currentStream is set even when the response has no detail, so observers may
                // receive null.
                currentStreamState.value = (stream)
                // status 2: the stream is live
                if (stream != null && stream.status == 2) {
                    liveStreamResultState.value = (Resource(stream))
                    // Marks the go-live moment that requestEndStream measures against.
                    liveStartTime = System.currentTimeMillis()
                    if (!stream.warningMessage.isNullOrBlank()) {
                        warningMessageState.value = (stream.warningMessage)
                    }
                    // Loads session info for the new stream, which fills sessionInfo.
                    loadStreamInfo(stream)
                }
            }, { err ->
                when (err) {
                    is RetrofitException -> when (err.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> err.errorData?.let { setResponse(it) }
                        else -> setCode(R.string.s_error_message_and_retry)
                    }
                    else -> setCode(R.string.s_error_message_and_retry)
                }
            })
    }

    private fun createDeviceInfo(deviceId: String?, appVersion: String?): DeviceInfo {
        return DeviceInfo(
            deviceId = deviceId,
            deviceMake = Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            appVersion = appVersion
        )
    }

    fun requestEndStream() {
        // Elapsed time is counted from liveStartTime, which is 0 before the stream went live, so
        // the difference is then the full current epoch time and falls in the first branch.
        val elapsed = System.currentTimeMillis() - liveStartTime
        // Branches run from the longest threshold down. For example, 300,000 ms (5 minutes) is
        // over 1 minute but not over 10, so the exit dialog pair is chosen; 30,000 ms shows the
        // cannot-end message.
        when {
            // Past 60 hours, the dialog event carries an empty map.
            elapsed > MILLIS_60HOURS -> endStreamDialogState.setValue(mapOf())
            elapsed > MILLIS_10MINS -> endStreamDialogState.setValue(
                mapOf(
                    R.string.s_content_end_stream_with_ask_replay_live_stream to R.string.s_do_u_want_replay_live_stream
                )
            )
            elapsed > MILLIS_1MIN -> endStreamDialogState.setValue(
                mapOf(
                    R.string.s_content_end_stream_anyway to R.string.s_do_u_want_exit
                )
            )
            else -> setCode(R.string.s_text_cannot_end_live_stream_1_min)
        }
    }

    fun setItemCount(count: Int) {
        itemCount = count
    }

    override fun isValidImage(file: File): Boolean {
        // A file is accepted only if its size is above 0 and at most 2 MB. For example, 1,048,576
        // bytes gives 1.0 and passes, 3,145,728 bytes gives 3.0 and fails, and a path that is not
        // a regular file gives 0.0 and fails.
        return !(fileSizeMb(file) == 0.0 || fileSizeMb(file) > 2)
    }

    private fun fileSizeMb(file: File): Double {
        // Dividing bytes by MB_SCALE (1,048,576) gives mebibytes as a Double, so 524,288 bytes is
        // 0.5.
        return if (file.isFile) file.length() / MB_SCALE else 0.0
    }

    fun togglePanel() {
        // Flips the current value; if the value were null it would stay null.
        panelVisibleState.value = panelVisibleState.value?.not()
    }

    fun loadActions(refresh: Boolean = false) {
        // Actions are fetched only once: any existing list, including one started by
        // addUserAction, skips the request.
        if (actionListState.value != null) return
        // The entity id comes from the last live result of saveLiveStreamSession, so it is null
        // before the stream goes live.
        sellerUseCase.getActionResult(liveStreamResultState.value?.data?.entityId)
            .doOnSubscribe { postLoadingState(true) }
            .doAfterTerminate { postLoadingState(false) }
            .observeOn(scheduler)
            .subscribe({ res ->
                if (res.status.isSuccess()) {
                    val items = res.data?.items
                    if (items != null) {
                        // Checked again because addUserAction may have created the list before the
                        // response arrived; the fetched items are then appended to it.
                        if (actionListState.value == null) {
                            actionListState.value = mutableListOf()
                        }
                        actionListState.value?.addAll(items)
                        // The list is changed in place, which does not set a new value on the
                        // LiveData, so the value is refreshed afterwards.
                        actionListState.refreshValue()
                    }
                }
            }, { err ->
                Timber.d(err)
            })
    }

    /**
     * Unlike loadActions, this needs no network call and appends one item, creating the list if
     * none exists yet.
     */
    fun addUserAction(userAction: UserAction) {
        if (actionListState.value == null) {
            actionListState.value = mutableListOf()
        }
        actionListState.value?.add(
            ActionRes.Data.Item(
                count = userAction.count,
                fptId = userAction.fptId,
                fullName = userAction.userName,
                actionType = userAction.action,
                message = userAction.message
            )
        )
        actionListState.refreshValue()
    }

    private fun postLoadingState(isLoading: Boolean) {
        // Wraps the flag in Resource for loadingEvents, separate from the base class setLoading
        // used elsewhere.
        loadingEventsState.value = Resource(isLoading)
    }

    fun startTimer(title: String?) {
        if (timerTitle == null) {
            timerTitle = title
        }
        // Any earlier poll is cancelled first, so only one poll runs at a time.
        disposeTimer()
        // The interval ticks first at 0 ms and then every 10,000 ms, so the summary is loaded at
        // once and then every 10 seconds.
        timerSubscription =
            Observable.interval(0L, 10000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Time repeat: $it")
                    // Uses this call's title, not timerTitle, so a later call can poll a different
                    // session.
                    loadSummary(title)
                }, { err ->
                    Timber.e(err)
                })
    }

    fun disposeTimer() {
        // Only unsubscribes; the old Subscription stays referenced until startTimer replaces it.
        timerSubscription?.unsubscribe()
    }

    fun applyArgs(args: PreviewIntentBuilder) {
        currentManageLive = args.manageLive
        // Without a ManageLive, the status falls back to 7, the same value itemCount starts with.
        itemCount = currentManageLive?.status ?: 7
        prefillFromManage()
    }

    private fun prefillFromManage() {
        if (currentManageLive == null) return
        coverImageState.value = (UploadImageResponse(
            UploadImageResponse.Data(currentManageLive?.image)
        ))
        liveTitleState.value = (currentManageLive?.title)
        // status 6: scheduled session with start time and waiting image
        if (currentManageLive?.status == 6) {
            showDurationState.value = (true)
            // The stored startTime is in seconds and durationMillis expects milliseconds: 90
            // becomes 90,000.
            durationState.value = ((currentManageLive?.startTime ?: 0L) * 1000)
            waitingImageState.value = (UploadImageResponse(
                UploadImageResponse.Data(currentManageLive?.waitingImage)
            ))
        }
        // Requests the existing session using the managed title both as title and as roomName, and
        // the managed id as sessionId.
        sellerUseCase.getSession(
            LiveStreamData(
                title = currentManageLive?.title,
                status = currentManageLive?.status,
                roomName = currentManageLive?.title,
                waitingImage = currentManageLive?.waitingImage,
                sessionId = currentManageLive?.id
            )
        )
            .observeOn(scheduler)
            .subscribe({ c ->
                if (c.status.isSuccess()) {
                    // Only a successful reply replaces liveStream, which syncCoverImage and
                    // saveLiveStreamSession read afterwards.
                    liveStreamState.value = (c.data)
                }
            }, { err ->
                when (err) {
                    is RetrofitException -> when (err.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> err.errorData?.let { setResponse(it) }
                        else -> setCode(R.string.s_error_message_and_retry)
                    }
                    else -> setCode(R.string.s_error_message_and_retry)
                }
            })
    }

    private fun loadStreamInfo(streamData: LiveStreamData?) {
        // A null stream sends a null session id to getLiveStreamInfo.
        val sessionId = streamData?.sessionId
        sellerUseCase.getLiveStreamInfo(sessionId)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ k ->
                if (k.status.isSuccess()) {
                    sessionInfoState.value = (k.data)
                }
            }, { err ->
                Timber.d(err)
            })
    }

    private fun loadSummary(title: String?) {
        // Each result replaces streamViewing; errors are only logged, and the interval keeps
        // running.
        sellerUseCase.getLiveStreamSummary(title)
            .observeOn(scheduler)
            .subscribe({ n ->
                streamViewingState.value = n
            }, { err ->
                Timber.d(err)
            })
    }

    override fun uploadBanner(file: File, position: Int) {
        Timber.d("Image size cropped ${fileSizeMb(file)}")
        if (!isValidImage(file)) {
            // A rejected file reports its slot as (position, true) through imageCheck, and nothing
            // is uploaded.
            imageCheckState.value = position to true
            return
        }
        // The three outcomes go to different fields: success goes to uploadedImage with its slot,
        // a rejected reply clears uploadedImage and shows the response, and a thrown error
        // publishes the slot through failedPosition.
        sellerUseCase.uploadCoverImage(file)
            .observeOn(scheduler)
            .subscribe({ res ->
                if (res.status?.isSuccess() == true) {
                    // The slot is written onto the response so observers know which banner the
                    // uploaded image belongs to.
                    res.position = position
                    uploadedImageState.value = (res)
                } else {
                    uploadedImageState.value = (null)
                    setResponse(res)
                }
            }, { err ->
                failedPositionState.value = (position)
            })
    }

    override fun uploadPreviewImage(file: File) {
        Timber.d("Image size cropped ${fileSizeMb(file)}")
        if (!isValidImage(file)) {
            imageInvalidState.setValue(true)
            return
        }
        sellerUseCase.uploadImage(file)
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe({ res ->
                if (res.status?.isSuccess() == true) {
                    // A successful upload becomes the cover that saveLiveStreamSession and
                    // updateTitle send.
                    coverImageState.value = (res)
                } else {
                    coverImageState.value = (null)
                    setResponse(res)
                }
            }, { err ->
                when (err) {
                    is RetrofitException -> when (err.kind) {
                        RetrofitException.Kind.HTTP_400_WITH_DATA -> err.errorData?.let { setResponse(it) }
                        else -> setCode(R.string.s_error_message_and_retry)
                    }
                    else -> setCode(R.string.s_error_message_and_retry)
                }
                // Set after the error message, so the screen can react to the failure on its own.
                loadingFailedState.value = (true)
                Timber.d(err)
            })
    }

    private fun actionTextRes(userAction: UserAction): Int {
        // Action 15 and every unknown value both map to the join-room text. For 6, 5 and 4, a
        // blank user name selects the variant of the text that has no name.
        return when (userAction.action) {
            15 -> R.string.s_user_join_room
            6 -> {
                if (userAction.userName.isNotBlank()) R.string.s_user_follow
                else R.string.s_user_follow_empty
            }
            5 -> {
                if (userAction.userName.isNotBlank()) R.string.s_user_buy
                else R.string.s_user_buy_empty
            }
            4 -> {
                if (userAction.userName.isNotBlank()) R.string.s_user_shared
                else R.string.s_user_shared_name_empty
            }
            else -> R.string.s_user_join_room
        }
    }

    /**
     * Missing fields get defaults: a null actionType becomes -1 and a null fullName becomes an
     * empty name, while userId is the text form of fptId.
     */
    fun toUserAction(item: ActionRes.Data.Item?): UserAction? {
        return if (item == null) {
            null
        } else {
            return UserAction(
                action = item.actionType ?: -1,
                userId = item.fptId.toString(),
                userName = item.fullName ?: "",
                message = item.message,
                count = item.count,
                fptId = item.fptId
            )
        }
    }

    fun iconRes(item: ActionRes.Data.Item?): Int {
        return when (item?.actionType) {
            15, 16 -> R.drawable.b_ic_user_join_room
            4, 17 -> R.drawable.b_ic_user_join_room
            5, 18 -> R.drawable.b_ic_user_join_room
            6, 19 -> R.drawable.b_ic_user_join_room
            else -> R.drawable.b_ic_user_join_room
        }
    }

    fun buildProductLabel(item: ActionRes.Data.Item?, productItem: ActionRes.Data.Item? = null): Pair<Int, SpannedString?> {
        // For types 16 to 19, the pair is -1 with a null label.
        return if (item?.actionType == 16
            || item?.actionType == 18
            || item?.actionType == 17
            || item?.actionType == 19) {
            // these action types get no label
            return -1 to null
        } else {
            val userAction = UserAction(
                action = item?.actionType ?: -1,
                userId = item?.fptId.toString(),
                userName = item?.fullName ?: "",
                message = item?.message,
                count = item?.count,
                fptId = item?.fptId
            )
            val name = userAction.userName
            val userId = userAction.userId
            // A null fptId gives the text "null" as userId, toIntOrNull turns that into null, and
            // the color is computed with id 0; without a product item the last id is -1.
            val avatarColor = ColorPalette.getAvatarColor(userId.toIntOrNull() ?: 0, name, productItem?.fptId ?: -1)
            val builder = SpannableStringBuilder()
            // build color span
            val start = builder.length
            val color = ForegroundColorSpan(avatarColor)
            // The builder starts empty, so the spans run from 0 to the length of the name.
            builder.append(name)
            builder.setSpan(
                TypefaceSpan("sans-serif-medium"),
                start,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(color, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Returns an immutable copy together with the text resource chosen by actionTextRes.
            val result = SpannedString(builder)
            return actionTextRes(userAction) to result
        }
    }

    fun buildUserActionLabel(
        userAction: UserAction,
        lastProduct: UserAction? = null,
    ): Pair<String?, SpannableStringBuilder> {
        // A null fptId is passed to the color lookup as 0, and a missing lastProduct as -1.
        val userName = userAction.userName
        val userId = userAction.fptId ?: 0
        val lastProductId = lastProduct?.fptId ?: -1
        val avatarColor = ColorPalette.getAvatarColor(userId, userName, lastProductId)
        val content = userAction.message

        // The name is trimmed and a space is added, and the spans cover only the trimmed name. For
        // example, "  abc " becomes "abc " with spans over 0 to 3, so the trailing space stays
        // unstyled.
        val builder = SpannableStringBuilder(userName.trim() + " ")
        builder.setSpan(
            ForegroundColorSpan(avatarColor), 0,
            userName.trim().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            TypefaceSpan("sans-serif-medium"),
            0,
            userName.trim().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The message is returned apart from the styled name, for the caller to place after it.
        return content to builder
    }

    fun buildMucLabel(mucMessage: ChatMessage, latestMessage: ChatMessage? = null): Pair<String, SpannableStringBuilder> {
        val name = mucMessage.user.name
        val userId = mucMessage.user.id
        // Without a latest message, the last id passed to the color lookup is -1.
        val lastUserId = latestMessage?.user?.id?.toInt() ?: -1
        val avatarColor = ColorPalette.getAvatarColor(userId.toInt(), name, lastUserId)
        val content = ""
        // The text is the trimmed name plus a space, while the spans use the untrimmed name
        // length.
        val builder = SpannableStringBuilder(name.trim() + " ")
        builder.setSpan(
            ForegroundColorSpan(avatarColor), 0,
            name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            TypefaceSpan("sans-serif-medium"),
            0,
            name.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return content to builder
    }

    override fun setProductList(list: MutableList<Product>?) {
        /* ignore */
    }

    companion object {
        /**
         * Bytes per megabyte: 1024 × 1024 = 1,048,576.
         */
        private const val MB_SCALE = 1024.0 * 1024.0
        /**
         * 60 × 1000 ms, one minute.
         */
        private const val MILLIS_1MIN = 60000L
        /**
         * 10 × 60,000 ms, ten minutes.
         */
        private const val MILLIS_10MINS = 600000L
        /**
         * 60 × 3,600,000 ms, sixty hours.
         */
        private const val MILLIS_60HOURS = 216000000L
    }
}
