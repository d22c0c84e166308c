package com.garlano.livestreamseller.ui.preview.fragment

import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel

/**
 * Base of the camera preview and broadcast fragments of the live setup screen. The views are set
 * up by [initBroadcast], the shared view model is observed in [observeViewModel]; the screen
 * resumes the preview once permissions are granted and hands the stream data on to start.
 */
abstract class StreamBaseFragment : SBaseFragment() {

    protected val streamViewModel: LiveStreamPreviewViewModel get() = sharedViewModel

    /** The screen hosting the stream. */
    protected var hostListener: ProductSheetListener? = null
        private set

    fun setStreamListener(listener: ProductSheetListener?) {
        hostListener = listener
    }

    abstract fun initBroadcast()

    abstract fun observeViewModel()

    abstract fun onPermissionsResult()

    abstract fun onStreamDataReady(data: LiveStreamData)

    override fun initViews() = initBroadcast()

    override fun initData() = observeViewModel()

    fun resumePreview() = onPermissionsResult()

    fun startStream(data: LiveStreamData) = onStreamDataReady(data)
}
