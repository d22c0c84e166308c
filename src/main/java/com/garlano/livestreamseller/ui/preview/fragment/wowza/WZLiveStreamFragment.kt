/*
 * A fragment that publishes the seller's camera and microphone as a live broadcast through the
 * GoCoder SDK. initBroadcast sets up the shared SDK instance, a WOWZBroadcast and its config. Each
 * resume binds the camera view, attaches video and audio sources, checks permissions and starts
 * the preview. When stream data arrives, onStreamDataReady fills in the server fields and starts
 * publishing if the broadcast is idle. View-model events, pause and view destruction end it. The
 * streamStarted flag and the saved streamData let a resume publish again after a pause.
 */
package com.garlano.livestreamseller.ui.preview.fragment.wowza

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.view.GestureDetectorCompat
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.ui.preview.fragment.ErrorListener
import com.garlano.livestreamseller.ui.preview.fragment.StreamBaseFragment
import com.lanteza.gocoder.sdk.api.WowzaGoCoder
import com.lanteza.gocoder.sdk.api.broadcast.WOWZBroadcast
import com.lanteza.gocoder.sdk.api.broadcast.WOWZBroadcastConfig
import com.lanteza.gocoder.sdk.api.configuration.WOWZMediaConfig
import com.lanteza.gocoder.sdk.api.data.WOWZDataMap
import com.lanteza.gocoder.sdk.api.devices.WOWZAudioDevice
import com.lanteza.gocoder.sdk.api.devices.WOWZCamera
import com.lanteza.gocoder.sdk.api.devices.WOWZCameraView
import com.lanteza.gocoder.sdk.api.errors.WOWZError
import com.lanteza.gocoder.sdk.api.errors.WOWZStreamingError
import com.lanteza.gocoder.sdk.api.geometry.WOWZSize
import com.lanteza.gocoder.sdk.api.graphics.WOWZColor
import com.lanteza.gocoder.sdk.api.logging.WOWZLog
import com.lanteza.gocoder.sdk.api.status.WOWZBroadcastStatus
import com.lanteza.gocoder.sdk.api.status.WOWZBroadcastStatusCallback
import com.lanteza.gocoder.sdk.support.status.WOWZStatus
import com.lanteza.gocoder.sdk.support.status.WOWZStatusCallback
import timber.log.Timber

/**
 * The fragment serves as its own preview listener and as both SDK callback types. Status passed
 * through the plain WOWZStatusCallback path (onWZStatus) toggles keep-screen-on, while the
 * broadcast-status path only logs.
 */
internal class WZLiveStreamFragment : StreamBaseFragment(), WOWZCameraView.PreviewStatusListener,
    WOWZBroadcastStatusCallback, WOWZStatusCallback {
    /**
     * Stored so the non-requesting branch of checkPermissions reports through the callback
     * supplied by the latest caller.
     */
    private var permissionCallback: PermissionCallback? = null
    private var gestureDetector: GestureDetectorCompat? = null
    /**
     * Set from outside; it is invoked only for asynchronous errors of a broadcast started by
     * startBroadcastWithConfig.
     */
    var errorListener: ErrorListener? = null
    private var broadcastConfig: WOWZBroadcastConfig? = null
    private var broadcast: WOWZBroadcast? = null
    private var cameraView: WOWZCameraView? = null
    private var audioDevice: WOWZAudioDevice? = null
    /**
     * The last data given to onStreamDataReady, replayed by setupPreview while streamStarted is
     * true.
     */
    private var streamData: LiveStreamData? = null
    private var streamStarted = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * onWZStatus posts window flag changes onto it.
     */
    private val handler = Handler()
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Makes the system permission dialog appear at most once per fragment instance; afterwards the
     * checks only read the current grant state.
     */
    private var permissionRequested = false
    /**
     * Becomes true only when both video and audio were attached, so setupPreview keeps retrying
     * setupMediaSources until then.
     */
    private var sourcesReady = false
    /**
     * Copied into each new WOWZBroadcast created by initBroadcast.
     */
    private var logLevel = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_wz_stream
    }
    /**
     * The SDK instance lives in the companion, so init runs once per process. If it fails, the
     * error is logged and broadcast and config stay null, which turns most methods below into
     * no-ops through their null checks.
     */
    override fun initBroadcast() {
        if (goCoder == null) {
            WOWZLog.LOGGING_ENABLED = true
            goCoder = WowzaGoCoder.init(context, "YOUR_GOCODER_LICENSE_KEY")
            if (goCoder == null) {
                WOWZLog.error(TAG, WowzaGoCoder.getLastError())
            }
        }
        if (goCoder != null) {
            broadcast = WOWZBroadcast()
            broadcast?.logLevel = logLevel
            // The config starts from the 960x540 frame size preset. startBroadcastWithConfig later
            // copies its framerate and dimensions into the video source config.
            broadcastConfig = WOWZBroadcastConfig(WOWZMediaConfig.FRAME_SIZE_960x540)
        }
        // Touches go to the gesture detector first; it stays null until setupPreview creates it.
        // The view's own handling decides the return value. If the view is not yet created, no
        // listener is set.
        view?.setOnTouchListener { v: View?, event: MotionEvent? ->
            gestureDetector?.onTouchEvent(event)
            v?.onTouchEvent(event) ?: false
        }
    }

    override fun observeViewModel() {
        // Each emission switches camera; the event payload is ignored.
        streamViewModel.switchCameraEvent.observe(this) {
            switchCamera()
        }
        streamViewModel.streamViewing.observe(this) {
            // Only these three exit types end the stream; any other type, or a null one, is
            // ignored.
            when (it?.data?.type) {
                "exit_live_stream_by_out_of_stock",
                "exit_live_stream_by_admin", "exit_live_stream" -> {
                    stopStream()
                }
            }
        }
        // Any view-count emission stops the stream, whatever its value.
        streamViewModel.viewCount.observe(this) {
            stopStream()
        }
    }

    /**
     * Does nothing, and never calls back, while broadcast is null. On Android M and later, missing
     * permissions that were never requested trigger a request with code 1 and no callback; the
     * outcome arrives later through onPermissionsResult. Otherwise the callback gets the current
     * grant state. Older versions grant at install time, so they report true.
     */
    private fun checkPermissions(callback: PermissionCallback?) {
        permissionCallback = callback
        if (broadcast != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val havePermissions =
                    if (permissions.isNotEmpty()) WowzaGoCoder.hasPermissions(
                        context,
                        permissions
                    ) else true
                if (!havePermissions && !permissionRequested && activity != null) {
                    ActivityCompat.requestPermissions(
                        activity!!,
                        permissions,
                        1
                    )
                    permissionRequested = true
                } else permissionCallback?.onPermissionResult(havePermissions)
            } else {
                callback?.onPermissionResult(true)
            }
        }
    }

    /**
     * Reading this property can itself trigger the permission request and needs an attached
     * activity. In setupPreview, checkPermissions has usually set permissionRequested by then, so
     * no second request follows.
     */
    private val havePermissions: Boolean
        get() {
            var result = false
            if (broadcast != null) {
                result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.isEmpty()) true else WowzaGoCoder.hasPermissions(context, permissions)
                } else {
                    true
                }
                if (!result && !permissionRequested) {
                    ActivityCompat.requestPermissions(
                        activity!!,
                        permissions,
                        1
                    )
                    permissionRequested = true
                }
            }
            return result
        }

    /**
     * Returns false whenever broadcast is null, whatever the grant state.
     */
    private fun hasPermission(permission: String?): Boolean {
        val permissions = arrayOf(permission)
        var havePermissions = false
        if (broadcast != null) {
            havePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.permissions.isNotEmpty()
                ) WowzaGoCoder.hasPermissions(context, permissions) else true
            } else {
                true
            }
        }
        return havePermissions
    }

    /**
     * The bound flag is set even if the view is missing, so setupPreview never repeats the lookup
     * and cameraView can stay null.
     */
    private fun findCameraView() {
        cameraView = view?.findViewById(R.id.cameraPreview)
        isCameraViewBound = true
    }

    private var isCameraViewBound = false
    /**
     * Video is attached only with camera permission and at least one camera; with no cameras,
     * video is disabled in the config. A fresh audio device is created on every call that has
     * microphone permission.
     */
    private fun setupMediaSources() {
        if (goCoder == null) return
        var videoReady = false
        if (hasPermission(Manifest.permission.CAMERA) && cameraView != null) {
            if (cameraView?.cameras != null && cameraView?.cameras!!.isNotEmpty()) {
                broadcastConfig?.videoBroadcaster = cameraView
                videoReady = true
            } else broadcastConfig?.setVideoEnabled(false)
        }
        var audioReady = false
        if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
            audioDevice = WOWZAudioDevice()
            broadcastConfig?.audioBroadcaster = audioDevice
            audioReady = true
        }
        if (videoReady && audioReady) sourcesReady = true
    }

    /**
     * Nothing to stop while there is no broadcast (the SDK did not start). With stopSession,
     * completion wakes waiters on lock. Otherwise the result goes to this fragment's onWZStatus,
     * which clears the keep-screen-on flag once idle.
     */
    @Synchronized
    private fun stopBroadcast(stopSession: Boolean) {
        // A null broadcast or status also compares unequal to false here, so only a known non-idle
        // broadcast is ended.
        if (broadcast?.status?.isIdle() == false) {
            if (stopSession) broadcast?.endBroadcast(object : WOWZStatusCallback {
                override fun onWZError(wzStatus: WOWZStatus?) {
                    synchronized(lock) {
                        setFlag(true)
                        (lock as Object).notifyAll()
                    }
                }

                override fun onWZStatus(wzStatus: WOWZStatus?) {
                    synchronized(lock) {
                        setFlag(true)
                        (lock as Object).notifyAll()
                    }
                }
            }) else broadcast?.endBroadcast(this)
        }
    }

    /**
     * Starts only from the idle state and otherwise just logs. The return value is the config
     * validation error; null means the broadcast was started or the call was skipped.
     */
    @Synchronized
    private fun startBroadcastWithConfig(): WOWZStreamingError? {
        var configValidationError: WOWZStreamingError? = null
        if (broadcast != null && broadcast!!.status != null && broadcast!!.status.isIdle()) {
            val metadata = WOWZDataMap()
            metadata.put("androidRelease", Build.VERSION.RELEASE)
            metadata.put("androidSDK", Build.VERSION.SDK_INT)
            metadata.put("deviceProductName", Build.PRODUCT)
            metadata.put("deviceManufacturer", Build.MANUFACTURER)
            metadata.put("deviceModel", Build.MODEL)
            broadcastConfig?.streamMetadata = metadata

            // Missing framerate or size values on the config become 0 in the source config.
            val videoConfig = broadcastConfig?.videoSourceConfig
            if (videoConfig != null) {
                videoConfig.videoFramerate = broadcastConfig?.videoFramerate ?: 0
            }
            if (videoConfig != null) {
                videoConfig.videoFrameHeight = broadcastConfig?.videoFrameHeight ?: 0
            }
            if (videoConfig != null) {
                videoConfig.videoFrameWidth = broadcastConfig?.videoFrameWidth ?: 0
            }
            broadcastConfig?.setVideoSourceConfig(videoConfig)
            // When validation fails, nothing starts and the error goes back to onStreamDataReady,
            // which logs it.
            configValidationError = broadcastConfig?.validateForBroadcast()
            if (configValidationError == null) broadcast?.startBroadcast(
                broadcastConfig,
                object : WOWZBroadcastStatusCallback {
                    // Errors after the start are reported through errorListener, not through the
                    // return value.
                    override fun onWZError(wzStatus: WOWZBroadcastStatus) {
                        errorListener?.onError()
                    }

                    override fun onWZStatus(wzStatus: WOWZBroadcastStatus) {}
                })
        } else {
            Timber.d("startBroadcast() called while another broadcast is active")
        }
        return configValidationError
    }

    /**
     * Clearing the flag first keeps setupPreview from publishing again on the next resume. The end
     * result reaches this fragment's onWZStatus.
     */
    fun stopStream() {
        streamStarted = false
        stopBroadcast(false)
    }

    fun switchCamera() {
        if (cameraView == null) return
        // Returns if there is no view or the switch yields no camera. The same focus mode setup as
        // in setupPreview is reapplied to the new camera.
        val newCamera: WOWZCamera = cameraView!!.switchCamera() ?: return
        if (newCamera.hasCapability(3)) newCamera.setFocusMode(3)
    }

    /**
     * Uses the session-ending stop, whose callback notifies waiters on the shared lock. The
     * preview is stopped only if it was ready.
     */
    override fun onDestroyView() {
        if (broadcast != null) {
            if (broadcast!!.status != null && broadcast!!.status.isBroadcasting()) {
                stopBroadcast(true)
            }
        }
        if (cameraView != null && cameraView!!.isPreviewReady) cameraView!!.stopPreview()
        super.onDestroyView()
    }

    /**
     * streamStarted is left true here, so onResume republishes through setupPreview with the saved
     * streamData.
     */
    override fun onPause() {
        if (broadcast != null) {
            if (broadcast!!.status != null && broadcast!!.status.isBroadcasting()) {
                stopBroadcast(true)
            }
        }
        if (cameraView != null && cameraView!!.isPreviewing) cameraView!!.stopPreview()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setupPreview()
    }

    /**
     * The view model is told before the superclass runs its own stop.
     */
    override fun onStop() {
        streamViewModel.onFragmentStop()
        super.onStop()
    }

    override fun onWZCameraPreviewStarted(camera: WOWZCamera, cameraPreviewSize: WOWZSize, i2: Int) {}
    override fun onWZCameraPreviewStopped(i: Int) {}
    override fun onWZCameraPreviewError(camera: WOWZCamera?, error: WOWZError?) {
        Timber.d(error.toString())
    }

    override fun onWZError(status: WOWZStatus?) {
        Timber.tag(TAG).d(status?.lastError?.errorDescription)
    }

    override fun onWZStatus(status: WOWZStatus?) {
        // Status can arrive off the main thread; window flags are changed on the handler's thread.
        // Running status keeps the screen on, and idle releases it.
        handler.post {
            if (status?.isRunning() == true) {
                val activity = activity
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else if (status?.isIdle() == true) {
                val activity: Activity? = activity
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * permissionRequested stays true, so this rerun reads the grant state without prompting again.
     */
    override fun onPermissionsResult() {
        setupPreview()
    }

    /**
     * The order matters: bind the view, attach sources, check permissions, configure and start the
     * preview, then set up gestures and focus. Only then can a stream that was live before a pause
     * be republished.
     */
    private fun setupPreview() {
        if (!isCameraViewBound) findCameraView()
        if (!sourcesReady) setupMediaSources()
        checkPermissions(object : PermissionCallback {
            override fun onPermissionResult(permissionGranted: Boolean) {
                // Sources are re-attached if they are still incomplete or the permission was
                // granted.
                if (!sourcesReady || permissionGranted) setupMediaSources()
            }
        })
        if (goCoder != null) if (hasPermission(Manifest.permission.CAMERA) && cameraView != null) {
            cameraView?.setCameraConfig(broadcastConfig)
            cameraView?.scaleMode = 1
            cameraView?.setVideoBackgroundColor(WOWZColor.DARKGREY)
            // The preview starts only when not already running, so repeated resumes don't restart
            // it.
            if (cameraView?.isPreviewing == false) cameraView?.startPreview(
                broadcastConfig,
                this
            )
        }
        // A single gesture detector is created on the first run that has permissions, the SDK and
        // a camera view.
        if (havePermissions && goCoder != null && cameraView != null) {
            if (gestureDetector == null) gestureDetector =
                GestureDetectorCompat(context, PreviewGestureListener(context, cameraView))
            val camera = cameraView?.camera
            if (camera?.hasCapability(3) == true) camera.setFocusMode(
                3
            )
        }
        // Republishes after a pause, because stopStream is the only place that clears
        // streamStarted.
        if (streamStarted && streamData != null) onStreamDataReady(streamData!!)
    }

    /**
     * Server info fields that are missing become an empty string or port 0 before validation. When
     * the broadcast is not idle, the current broadcast is ended instead of starting a new one, so
     * stream data that arrives while live stops publishing.
     */
    override fun onStreamDataReady(data: LiveStreamData) {
        if (goCoder == null || broadcast == null) return
        streamData = data
        val streamInfo = data.streamInfo
        val wowzaInfo = streamInfo?.wowzaInfo
        broadcastConfig?.hostAddress = wowzaInfo?.hostAddress ?: ""
        broadcastConfig?.portNumber = wowzaInfo?.portNumber ?: 0
        broadcastConfig?.applicationName = wowzaInfo?.applicationName ?: ""
        broadcastConfig?.streamName = wowzaInfo?.streamName ?: ""
        broadcastConfig?.videoBroadcaster = cameraView
        broadcastConfig?.audioBroadcaster = audioDevice
        val doBroadcast =
            broadcast != null && broadcast!!.status != null && broadcast!!.status.isIdle()
        if (doBroadcast) {
            // The method returns before starting, and streamStarted keeps its previous value.
            if (broadcastConfig?.isVideoEnabled == false && broadcastConfig?.isAudioEnabled == false) {
                Timber.tag(TAG).d(
                    "Unable to publish if both audio and video are disabled"
                )
                return
            }
            WOWZLog.debug("Scale Mode: -> " + cameraView?.scaleMode)
            if (broadcastConfig?.isAudioEnabled == false) {
                Timber.tag(TAG).d(
                    "The audio stream is currently turned off"
                )
            }
            if (broadcastConfig?.isVideoEnabled == false) {
                Timber.tag(TAG).d(
                    "The video stream is currently turned off"
                )
            }
            val validationError = startBroadcastWithConfig()
            if (validationError != null) {
                Timber.tag(TAG).e(validationError.errorDescription)
            } else {
                // Only a start with no validation error notifies the view model with the session
                // id and marks the stream as started.
                streamViewModel.onStreamStarted(data.sessionId)
                streamStarted = true
            }
        } else {
            stopBroadcast(false)
        }
    }

    /**
     * Implementation of the WOWZBroadcastStatusCallback interface methods
     */
    override fun onWZError(status: WOWZBroadcastStatus?) {
        Timber.tag(TAG).d(status?.lastError?.errorDescription)
    }

    override fun onWZStatus(status: WOWZBroadcastStatus?) {
        // Each of the three known states is only logged; any other state, or null, does nothing.
        when (status?.state) {
            WOWZBroadcastStatus.BroadcastState.IDLE -> Timber.tag(TAG)
                .d("WOWZBroadcastStatus IDLE")
            WOWZBroadcastStatus.BroadcastState.BROADCASTING -> Timber.tag(TAG)
                .d("WOWZBroadcastStatus BROADCASTING")
            WOWZBroadcastStatus.BroadcastState.READY -> Timber.tag(TAG)
                .d("WOWZBroadcastStatus READY")
            else -> {}
        }
    }

    /**
     * Used only by checkPermissions, which reports its result through this interface or, when it
     * requests permissions, not at all.
     */
    private interface PermissionCallback {
        fun onPermissionResult(create: Boolean)
    }

    /**
     * These members are shared by all instances, so every fragment uses one SDK instance and one
     * lock object.
     */
    companion object {
        private val TAG = WZLiveStreamFragment::class.java.simpleName
        private var goCoder: WowzaGoCoder? = null
        private val lock = Any()
        private fun setFlag(value: Boolean) {
        }
    }
}
