/*
 * Hosts a live stream view and connects it to the shared view model, acting as the view's callback
 * listener for both callback interfaces. The view model's events are what drive teardown:
 * stop-preview events stop the preview, while exit and end-stream events stop the stream. Loaded
 * stream data gives the view its id, and the live info is then passed back to the view model.
 * Lifecycle hooks tell the view model when the fragment stops and call the view again on resume.
 */
package com.garlano.livestreamseller.ui.preview.fragment.uiza

import android.os.Build

import androidx.annotation.RequiresApi

import com.garlano.livestreamseller.data.entity.response.EndStreamResponse
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.LiveStreamEventResponse
import com.garlano.livestreamseller.ui.preview.fragment.StreamBaseFragment

import kotlinx.android.synthetic.main.fragment_uz_stream.*

import q.e.a
import q.e.b

import r.c.e.b.e_2

import uizalivestream.view.UZLivestream

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class UZLiveStreamFragment : StreamBaseFragment(), b, a {

    override fun getLayoutId(): Int = com.garlano.livestreamseller.R.layout.fragment_uz_stream
    /**
     * Registers this fragment on the layout's stream view for both callback interfaces, so the
     * overrides below receive its events.
     */
    override fun initCallbacks() {
        uzLiveStream.apply {
            setUzLivestreamCallback(this@UZLiveStreamFragment)
            setCameraCallback(this@UZLiveStreamFragment)
        }
    }

    /**
     * Each observer is bound to this fragment as lifecycle owner, so events only arrive while the
     * fragment is active.
     */
    override fun observeViewModel() {
        getViewModel().getStopPreviewEvent().observe(this) { onStopPreviewChanged(it)}
        getViewModel().getLiveStreamEvent().observe(this) { onExitEventReceived(it)}
        getViewModel().getEndStreamEvent().observe(this) { onEndEventReceived(it)}
    }

    /**
     * Returns early when there is no stream info, so in that case neither the view id nor the live
     * info is updated.
     */
    override fun onLiveStreamLoaded(liveStreamData: LiveStreamData) {
        if (liveStreamData.getStreamInfo() == null) return
        uzLiveStream.setId(liveStreamData.getStreamInfo().getStreamId())
        // The main stream URL is passed to e0 only when R(false) returns true.
        if (uzLiveStream.R(false)) {
            uzLiveStream.e0(uzLiveStream.mainStreamUrl)
        }
        getViewModel().updateLiveInfo(liveStreamData.getLiveInfo())
    }

    override fun r6(videoQuality: vn.uiza.restapi.c.b.b.b.a.a?, streamUrl: String?, isMainUrl: Boolean, error: q.f.a?) {
        if (uzLiveStream.P() && uzLiveStream.V()) {
            uzLiveStream.e0(streamUrl)
        }
    }

    override fun onStreamStateChanged(isOpenCamera: Boolean) {
        if (isOpenCamera) {
            uzLiveStream.setId("1")
        }
    }

    override fun onError(message: String?) {
        p.a.a.c(message)
    }

    override fun onEmptyEventJ(desp: String?) {}
    override fun onEmptyEventY7(isEuler360Enabled: Boolean) {}
    override fun onEmptyEventB() {}
    override fun onEmptyEventT() {}
    override fun onPlaceholderEvent() { TODO("Not yet implemented") }
    override fun onEmptyEventG() {}
    override fun onEmptyEventX5() {}
    override fun onEmptyEventF8() {}
    override fun onEmptyEventH0() {}

    override fun onStop() {
        super.onStop()
        getViewModel().onFragmentStop()
    }

    /**
     * The null check covers a missing layout view, and any exception is handed to p.a.a.d, so a
     * failed stop never reaches the caller.
     */
    fun stopLiveStream() {
        try {
            if (uzLiveStream != null && uzLiveStream.M()) {
                uzLiveStream.k0()
            }
        } catch (e: Exception) {
            p.a.a.d(e)
        }
    }

    fun stopPreview() {
        uzLiveStream.l0()
    }

    override fun k1(startPreview: UZLivestream.m_2) {
        // Starts the preview with the best preview size, falling back to the default size when it is unknown
        try {
            val context = uzLiveStream.context
            val bestSizePreview = uzLiveStream.bestSizePreview
            // If bestSizePreview is null, both values fall back: the first to e_2.c() and the
            // second to e_2.b(context).
            startPreview.a(bestSizePreview?.get(0) ?: e_2.c(),
                    bestSizePreview?.get(1) ?: e_2.b(context))
        } catch (e: Exception) {
            p.a.a.d(e)
        }
    }

    override fun releaseStream() {
        uzLiveStream.H()
    }

    override fun onResume() {
        super.onResume()
        // Only RuntimeException is caught here, unlike the broader Exception catches elsewhere in
        // this class.
        try {
            if (uzLiveStream != null) {
                uzLiveStream.O()
            }
        } catch (e: RuntimeException) {
            p.a.a.d(e)
        }
    }

    private fun onStopPreviewChanged(fromAgoraEventHandler: Boolean?){
        stopPreview()
    }

    /**
     * Only these three exit types stop the stream; any other type, or a null event, data or type,
     * matches no branch and does nothing.
     */
    private fun onExitEventReceived(exitEventReceived: LiveStreamEventResponse?){
        when(exitEventReceived?.getData()?.getType()) {
            "exit_live_stream", "exit_live_stream_by_admin", "exit_live_stream_by_out_of_stock" -> stopLiveStream()
        }
    }

    /**
     * Every end-stream event stops the stream, whatever its content, even when it is null.
     */
    private fun onEndEventReceived(event: EndStreamResponse?){
        stopLiveStream()
    }
}
