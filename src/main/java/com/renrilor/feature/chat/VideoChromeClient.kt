/*
 * Moves a web page's full-screen video into its own container and back. onShowCustomView records
 * the platform's view and callback, hides the regular content and reports fullscreen true;
 * onHideCustomView undoes each step and reports false. customView holds the state: it is set on
 * show and cleared on hide, and both isVideoFullscreen and the hide guard read it.
 */
package com.renrilor.feature.chat

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient

/**
 * Chrome client of a VideoEnabledWebView that plays a page's video full size: the video's custom
 * view goes into videoView while nonVideoView is hidden, and back when the video ends or closes.
 */
open class VideoChromeClient(
    private val nonVideoView: View?,
    private val videoView: ViewGroup?,
    private val loadingView: View?,
    private val webView: VideoEnabledWebView?
) : WebChromeClient() {

    interface OnToggledFullscreenListener {
        fun toggledFullscreen(fullscreen: Boolean)
    }

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var toggledFullscreenListener: OnToggledFullscreenListener? = null

    fun setOnToggledFullscreen(listener: OnToggledFullscreenListener?) {
        toggledFullscreenListener = listener
    }

    fun isVideoFullscreen(): Boolean = customView != null

    /**
     * Any of the three views may be null; each step on a null view is skipped, while the state and
     * the listener still update.
     */
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customView = view
        customViewCallback = callback
        nonVideoView?.visibility = View.INVISIBLE
        videoView?.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView?.visibility = View.VISIBLE
        toggledFullscreenListener?.toggledFullscreen(true)
    }

    override fun onHideCustomView() {
        // A hide with no video shown returns at once, so a stray or repeated call can't re-show
        // the content or call the callback twice.
        val shown = customView ?: return
        videoView?.visibility = View.INVISIBLE
        videoView?.removeView(shown)
        nonVideoView?.visibility = View.VISIBLE
        // Tells the WebView its custom view is gone before the references are dropped.
        customViewCallback?.onCustomViewHidden()
        customView = null
        customViewCallback = null
        toggledFullscreenListener?.toggledFullscreen(false)
    }

    /**
     * Uses the platform's default when no loading view was given.
     */
    override fun getVideoLoadingProgressView(): View? = loadingView ?: super.getVideoLoadingProgressView()
}
