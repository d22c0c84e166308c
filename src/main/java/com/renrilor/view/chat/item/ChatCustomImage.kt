/*
 * Shows one chat image with a loading spinner and an optional overlay view on top. init inflates
 * the layout once and keeps the image, overlay and progress bar views. setImage gives each corner
 * a 16 dp or 4 dp radius, shows the spinner and starts a Glide load with center crop plus the four
 * corner transformations. The spinner is hidden when the load succeeds or fails. Taps send the
 * resolved URL to the listener only for non-overlay images with a non-empty URL.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.appsflyer.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation
import com.garlano.sdds_component.sddsComponent.glide.ResourceLoadListener
import com.renrilor.view.chat.ChatUtils

class ChatCustomImage : RelativeLayout {
    private var mRootView: RelativeLayout? = null
    var mImage: SddsImageView? = null
    var mImageUrl: String? = null
    var mOverlay: View? = null
    var mProgressBar: ProgressBar? = null
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    fun init() {
        // The null check keeps inflation to a single pass, so a later call to init does nothing.
        if (mRootView == null) {
            // With a root given and attachToRoot true, inflate returns that root, which is this
            // view itself. So mRootView becomes this layout, and the lookups below search the
            // children inflated into it.
            val view = LayoutInflater.from(context).inflate(com.renrilor.R.layout.widget_chat_2_image, this, true)
            if (view is RelativeLayout) {
                mRootView = view
                mImage = mRootView?.findViewById(R.id.image)
                mOverlay = mRootView?.findViewById(com.renrilor.R.id.overlay)
                mProgressBar = mRootView?.findViewById(com.renrilor.R.id.progressBar)
            }
        }
    }

    fun setImage(
        imageUrl: String?,
        overlay: Boolean,
        listener: WidgetChatImage.ItemImageListener?,
        topLeft: Boolean,
        topRight: Boolean,
        botLeft: Boolean,
        botRight: Boolean
    ) {
        // Without the image view there is nothing to load into, so the call returns before it
        // changes the overlay, spinner or click state.
        val imageView = mImage ?: return
        val requestOption = GlideRequestConfig()
        // Each corner gets a 16 dp radius when its flag is true and 4 dp otherwise, so no corner
        // is left square. For example, topLeft true with the other flags false gives a strongly
        // rounded top left corner and three slightly rounded ones.
        val transRound1 = if (topLeft) GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(context, 16f), 0,
            GlideRoundedCornersTransformation.CornerType.TOP_LEFT
        ) else GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(
                context,
                4f
            ), 0,
            GlideRoundedCornersTransformation.CornerType.TOP_LEFT
        )

        val transRound2 = if (topRight) GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(context, 16f), 0,
            GlideRoundedCornersTransformation.CornerType.TOP_RIGHT
        ) else GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(
                context,
                4f
            ), 0,
            GlideRoundedCornersTransformation.CornerType.TOP_RIGHT
        )

        val transRound3 = if (botLeft) GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(context, 16f), 0,
            GlideRoundedCornersTransformation.CornerType.BOTTOM_LEFT
        ) else GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(
                context,
                4f
            ), 0,
            GlideRoundedCornersTransformation.CornerType.BOTTOM_LEFT
        )

        val transRound4 = if (botRight) GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(context, 16f), 0,
            GlideRoundedCornersTransformation.CornerType.BOTTOM_RIGHT
        ) else GlideRoundedCornersTransformation(
            DisplayUtils.dpToPx(
                context,
                4f
            ), 0,
            GlideRoundedCornersTransformation.CornerType.BOTTOM_RIGHT
        )

        // Both callbacks only hide the spinner and return false, so the spinner goes away whether
        // the load succeeds or fails.
        val resLoad : ResourceLoadListener<Drawable> = object : ResourceLoadListener<Drawable>{
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                mProgressBar?.visibility = View.GONE
                return false
            }

            override fun onLoadFailed(
                e: Exception?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                mProgressBar?.visibility = View.GONE
                return false
            }

        }

        if (overlay) {
            mOverlay?.visibility = VISIBLE
        } else {
            mOverlay?.visibility = GONE
        }
        // The spinner is shown before the load starts and stays until one of the listener
        // callbacks hides it.
        mProgressBar?.visibility = View.VISIBLE
        // Center crop is listed first, so the corner transformations round the edges of the
        // already cropped bitmap.
        requestOption.transforms(com.bumptech.glide.load.resource.bitmap.CenterCrop(), transRound1, transRound2, transRound3, transRound4)
        // Only non-overlay URLs go through ChatUtils.makeImageFullLink, and overlay URLs are kept
        // as given. The stored value is also what the click listener sends.
        mImageUrl = if (!overlay) ChatUtils.makeImageFullLink(imageUrl) else imageUrl
        val widgetImage: ImageView? = mImage

        // The click listener is set or cleared on every call, so a reused view that was clickable
        // before loses the listener when it is shown as an overlay or with an empty URL.
        if (!overlay && !TextUtils.isEmpty(mImageUrl)) {
            widgetImage?.setOnClickListener {
                listener?.onClickImage(mImageUrl!!)
            }
        } else {
            widgetImage?.setOnClickListener(null)
        }
        // The cast widens the listener's type to a nullable Drawable to match the loadUrl
        // parameter.
        GlideLoader.loadUrl(context, imageView, mImageUrl, requestOption, resLoad as ResourceLoadListener<Drawable?>)
    }

    // Same as setImage with the corners mirrored left to right
    fun setImageInvert(
        imageUrl: String?,
        overlay: Boolean,
        listener: WidgetChatImage.ItemImageListener?,
        topLeft: Boolean,
        topRight: Boolean,
        botLeft: Boolean,
        botRight: Boolean
    ) {
        // For example, topLeft true with the other flags false rounds the top right corner at 16
        // dp.
        setImage(imageUrl, overlay, listener, topRight, topLeft,botRight, botLeft)
    }
}
