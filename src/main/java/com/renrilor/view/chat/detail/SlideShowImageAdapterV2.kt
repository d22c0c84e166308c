/*
 * Builds ViewPager pages for a mixed list of images and videos: images are loaded with Glide into
 * a PhotoView inside a SlideLayout, and videos play in a VideoEnabledWebView held in the same
 * layout. The constructors merge image URLs and videos into mMedias, with type 0 for an image and
 * 1 for a video. instantiateItem builds each page and caches it by position, and desTroyWebView
 * destroys the WebViews of the video pages built so far.
 */
package com.renrilor.view.chat.detail

import android.app.Activity
import android.util.SparseArray
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.garlano.core.util.isActivityValid
import com.garlano.core.util2.StringUtils2
import com.garlano.core.preference.AppLogger
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.renrilor.feature.chat.PhotoView
import com.garlano.seller.baseui.view.common.SlideLayout
import com.garlano.seller.core.model.Media
import com.garlano.seller.core.model.Video
import com.garlano.seller.core.helper.DragCallback
import com.renrilor.R
import com.renrilor.feature.chat.VideoEnabledWebView
import com.renrilor.feature.chat.VideoChromeClient

class SlideShowImageAdapterV2 : PagerAdapter {
    private var mActivity: Activity? = null
    /**
     * Page cache keyed by position; destroyItem never clears it, so a built page is reused rather
     * than rebuilt.
     */
    private val mViews = SparseArray<View>()
    private val mMedias = ArrayList<Media>()
    private var mSlideShowListener: DragCallback? = null
    /**
     * Holds video pages only, so desTroyWebView can reach their WebViews.
     */
    var mWebViewLayouts = SparseArray<SlideLayout?>()
    private var mViewBackground: View? = null

    /**
     * Only the first child of each stored layout is checked; a layout whose first child is not a
     * WebView is left alone.
     */
    fun desTroyWebView() {
        val size = mWebViewLayouts.size()
        for (i in 0 until size) {
            val layout = mWebViewLayouts.valueAt(i)
            if (layout != null && layout.getChildAt(0) is WebView) {
                (layout.getChildAt(0) as WebView).destroy()
            }
        }
    }

    constructor(
        activity: Activity,
        images: List<String?>?,
        slideShowListener: DragCallback?,
        viewBackground: View?
    ) {
        initData(activity)
        mSlideShowListener = slideShowListener
        mViewBackground = viewBackground
        insertVideoToImageUrls(images, null)
    }

    constructor(
        activity: Activity,
        images: List<String>?,
        videos: List<Video>?,
        slideShowListener: DragCallback,
        viewBackground: View?
    ) {
        initData(activity)
        mSlideShowListener = slideShowListener
        mViewBackground = viewBackground
        insertVideoToImageUrls(images, videos ?: ArrayList())
    }

    /**
     * Images go in first, as type 0, with null URLs stored as empty strings. Each video is then
     * inserted at its order, or appended when the order is past the end. For example, images [a,
     * b] with a video of order 1 give [a, video, b], and with order 5 give [a, b, video]. Videos
     * are handled in list order, so each insert shifts the items after it. A null order counts as
     * 0, and a negative order ends the method, leaving that video and the ones after it out.
     */
    private fun insertVideoToImageUrls(images: List<String?>?, videos: List<Video>?) {
        if (images != null) {
            for (url in images) {
                mMedias.add(Media(url ?: "", 0))
            }
        }
        if (videos != null) {
            for (video in videos) {
                val i = video.order ?: 0
                if (i < 0) return
                if (i >= mMedias.size) {
                    mMedias.add(Media(video.link ?: "", 1))
                } else {
                    mMedias.add(i, Media(video.link ?: "", 1))
                }
            }
        }
    }

    private fun initData(activity: Activity) {
        mActivity = activity
    }

    /**
     * Only detaches the view; it stays in mViews and instantiateItem adds it back.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return mMedias.size
    }

    /**
     * A cached page is added back to the container as it is. For a type 1 item a video page is
     * tried first; when its URL is empty, addWebViewLayout returns null and the item goes on to
     * the image path with the same URL.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = mViews[position]
        if (view == null) {
            val media = mMedias[position]
            //Add webviewLayout
            if (media.type == 1) {
                val layout = addWebViewLayout(media.url)
                if (layout != null) {
                    mWebViewLayouts.append(position, layout)
                    mViews.append(position, layout)
                    container.addView(layout)
                    return layout
                }
            }
            try {
                val inflater =
                    mActivity?.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
                val layout =
                    inflater?.inflate(2131558913, container,
                        false) as? SlideLayout
                if (layout != null) {
                    layout.setViewBack(mViewBackground)
                    layout.setSlideShowListener(mSlideShowListener)
                    val imgView = layout.findViewById<PhotoView>(R.id.ivDisplay)
                    layout.setImageView(imgView)
                    val url = media.url
                    // Glide is called only while the activity passes isActivityValid; otherwise
                    // the page is still cached and added, but without an image.
                    if (isActivityValid(mActivity)) {
                        mActivity?.let { activity ->
                            var mediaUrl = StringUtils2.toMediaUrl(url)
                            GlideLoader.loadUrl(
                                context = activity,
                                ivImage = imgView,
                                url = mediaUrl,
                                config = GlideRequestConfig().apply {
                                    fitCenter()
                                }
                            )
                        }
                    }
                    mViews.append(position, layout)
                    container.addView(layout)
                    return layout
                }
            } catch (e: InflateException) {
                e.printStackTrace()
            }
        } else {
            container.addView(view)
        }
        return view
    }

    /**
     * Sets a VideoChromeClient, built from the page's non-video and video layouts, on the WebView
     * and starts loading the URL, or an empty string when it is null. Progress is only logged, and
     * the fullscreen callback does nothing. The same WebView is returned, or null when none was
     * found.
     */
    private fun addVideoViewPager(
        webView: VideoEnabledWebView?,
        videoUrl: String?,
        nonVideoLayout: View,
        videoLayout: ViewGroup?
    ): WebView? {
        val videoChromeClient: VideoChromeClient = object : VideoChromeClient(
            nonVideoLayout,
            videoLayout,
            null,
            webView
        ) {
            override fun onProgressChanged(view: WebView, progress: Int) {
                AppLogger.info("DEV_LOG", "progress: $progress")
            }
        }
        videoChromeClient.setOnToggledFullscreen(object :
            VideoChromeClient.OnToggledFullscreenListener {
            override fun toggledFullscreen(fullscreen: Boolean) {}
        })
        webView?.webChromeClient = videoChromeClient
        webView?.loadUrl(videoUrl ?: "")
        return webView
    }

    /**
     * Returns null for an empty URL, so the caller builds an image page instead. Otherwise it
     * inflates the page layout without a parent, hides the PhotoView, shows both video containers
     * and passes the WebView to setImageView in place of the photo.
     */
    private fun addWebViewLayout(videoUrl: String?): SlideLayout? {
        if (!StringUtils2.isEmpty(videoUrl)) {
            val inflater =
                mActivity?.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout =
                inflater.inflate(2131558913, null,
                    false) as SlideLayout
            layout.setViewBack(mViewBackground)
            layout.setSlideShowListener(mSlideShowListener)
            val imgView = layout.findViewById<PhotoView>(R.id.ivDisplay)
            imgView?.visibility = View.GONE
            val nonVideoLayout = layout.findViewById<RelativeLayout>(R.id.rlNonVideoLayout)
            val videoLayout = layout.findViewById<RelativeLayout>(R.id.rlVideoLayout)
            nonVideoLayout?.visibility = View.VISIBLE
            videoLayout?.visibility = View.VISIBLE
            val webView = layout.findViewById<VideoEnabledWebView>(R.id.webView)
            val chromeView =
                addVideoViewPager(webView, videoUrl, nonVideoLayout, videoLayout)
            layout.setImageView(chromeView)
            return layout
        }
        return null
    }

    /**
     * Each page is its own key, since instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
