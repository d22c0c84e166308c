/*
 * Compound avatar view that shows a round photo, a round default picture or uppercase initials on
 * a coloured background, plus a small presence dot. init() inflates chat_avatar into this layout
 * and caches the image, initials and status children, and every setter works through those
 * nullable references. The full setAvatar first lets setAvatarText prepare a fallback and then
 * sets the dot. Only for a usable link does it swap to the photo and start a Glide load, whose
 * failure listener returns to that fallback. setStatus picks the dot from the online flag or from
 * how many seconds ago the user was last active.
 */
package com.renrilor.view.chat.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.garlano.core.transform.CircleCropTransformation
import com.garlano.core.util2.DateUtils2
import com.garlano.sdds_component.sddsComponent.SddsAvatarNameSm
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.garlano.sdds_component.sddsComponent.glide.ResourceLoadListener
import com.renrilor.R
import com.renrilor.view.chat.ChatUtils
import java.util.Locale

class SendoChatAvatar : RelativeLayout {
    var mContext = getContext()
    private var mRootView: RelativeLayout? = null
    /**
     * Circle-cropped photo or default picture; each setter that changes it also gives mAvatarText
     * the opposite visibility.
     */
    var mAvatarImage: ImageView? = null
    var mAvatarText: SddsAvatarNameSm? = null
    /**
     * Presence dot: setStatus shows it green, shows it grey or hides it, and the setters that show
     * a fixed image hide it.
     */
    var mStatus: View? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init()
    }

    /**
     * Builds up to two initials: after trimming and splitting on runs of whitespace it takes the
     * first character of the first two words and uppercases them with the default locale. For
     * example "  alpha  beta gamma " gives "AB" and "alpha" gives "A"; null gives an empty string.
     */
    fun getShortName(name: String?): String {
        if (name == null) {
            return ""
        }
        val trim = name.trim()
        return try {
            val split = trim.split("\\s+".toRegex())
            var nonAccentName =
                split[0].trim()[0].toString()
            if (split.size > 1) {
                nonAccentName += split[1].trim()[0]
            }
            nonAccentName.uppercase(Locale.getDefault())
        } catch (e: Exception) {
            trim[0].toString().uppercase(Locale.getDefault())
        }
    }

    /**
     * The mRootView check stops a second call from inflating the layout twice. With attachToRoot
     * true, inflate returns this view itself, so the lookups search this view's own children.
     */
    fun init() {
        if (mRootView == null) {
            val view = LayoutInflater.from(context).inflate(R.layout.chat_avatar, this, true)
            if (view is RelativeLayout) {
                mRootView = view as RelativeLayout
                mAvatarImage = mRootView?.findViewById(R.id.avatar_image)
                mAvatarText = mRootView?.findViewById(R.id.avatar_text)
                mAvatarText?.setStyleTextView(com.garlano.module.R.style.title_16_med_invert)
                mStatus = mRootView?.findViewById(R.id.status)
            }
        }
    }

    /**
     * set data cho avatar
     * ko hiển thị status (offline, online)
     *
     * @param name        text viết tắt
     * @param linkAvatar  nếu link avatar rỗng thì sẽ show text viết tắt
     * @param position    vị trí hiển thị trong mảng màu
     */
    fun setAvatar(linkAvatar: String?, name: String?, position: Int) {
        setAvatar(linkAvatar, name, position, false, 0L)
    }

    /**
     * set data cho avatar
     * set text cho trường hợp ko có ảnh đại diện
     *
     * @param name avatar text
     */
    fun setAvatarText(name: String?, variant: Int) {
        // A null, empty or whitespace-only name cannot produce initials, so the default picture is
        // loaded instead, circle-cropped like remote photos.
        if (TextUtils.isEmpty(name?.trim())) {
            mAvatarImage?.visibility = VISIBLE
            mAvatarText?.visibility = GONE

            mAvatarImage?.let {
                val glideRequestConfig = GlideRequestConfig().apply {
                    transforms(
                        CenterCrop(), CircleCropTransformation(context)
                    )
                }
                GlideLoader.loadResource(
                    mContext,
                    it,
                    com.garlano.seller.sku.R.drawable.sdds_avatar_image,
                    glideRequestConfig
                )
            }
        } else {
            mAvatarText?.visibility = VISIBLE
            mAvatarImage?.visibility = GONE
            mAvatarText?.setText(getShortName(name))
            // variant is the position argument from setAvatar, passed through to choose the
            // background.
            mAvatarText?.setBackround(variant)
        }
    }

    /**
     * set ảnh đại diện từ resource
     */
    fun setImageResource(resourceId: Int) {
        // Hides the presence dot as well as the initials, so a local resource is always shown
        // without status.
        mStatus?.visibility = GONE
        mAvatarImage?.visibility = VISIBLE
        mAvatarText?.visibility = GONE
        mAvatarImage?.setImageResource(resourceId)
    }

    /**
     * set status, cập nhật lại text viết tắt nếu đang hiển thị
     */
    fun setStatus(
        name: String?,
        variant: Int,
        isOnline: Boolean?,
        timeLastActive: Long
    ) {
        setStatus(isOnline, timeLastActive)
        // Redraws the initials only when they are already showing, so a visible photo is not
        // replaced by text.
        if (mAvatarText?.visibility == VISIBLE) {
            setAvatarText(name, variant)
        }
    }

    /**
     * set data cho avatar
     *
     * @param name        text viết tắt
     * @param linkAvatar  nếu link avatar rỗng thì sẽ show text viết tắt
     * @param position    vị trí hiển thị trong mảng màu
     */
    fun setAvatar(
        linkAvatar: String?,
        name: String?,
        position: Int,
        isOnline: Boolean?,
        timeLastActive: Long
    ) {
        // Order matters: setAvatarText sets up the fallback that stays on screen when the link is
        // rejected and that onLoadFailed returns to, and setStatus runs whatever the link is.
        setAvatarText(name, position)
        setStatus(isOnline, timeLastActive)
        // The link counts as absent when it is empty, the literal string "null", or either scheme
        // of the default user icon URL; the fallback then stays in place.
        if (!TextUtils.isEmpty(linkAvatar)
            && "null" != linkAvatar
            && "https://media.images.example/images/apps/icon_user_default.png" != linkAvatar
            && "http://media.images.example/images/apps/icon_user_default.png" != linkAvatar
        ) {
            mAvatarText?.visibility = GONE
            mAvatarImage?.visibility = VISIBLE

            mAvatarImage?.let {
                val completeUrl = ChatUtils.makeImageFullLink(linkAvatar)
                val glideRequestConfig = GlideRequestConfig().apply {
                    transforms(
                        CenterCrop(), CircleCropTransformation(context)
                    )
                }
                GlideLoader.loadUrl(mContext,
                    it,
                    completeUrl,
                    glideRequestConfig,
                    object : ResourceLoadListener<Drawable?> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onLoadFailed(
                            e: Exception?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Switches back to the initials that setAvatarText prepared before the
                            // load started, or reloads the default image when the name is blank.
                            if (TextUtils.isEmpty(name?.trim())) {
                                // Deferred with post so that the new Glide load into the same
                                // ImageView starts after this failure callback has returned, not
                                // inside it.
                                post { setAvatarText(name, position) }
                            } else {
                                mAvatarImage?.visibility = GONE
                                mAvatarText?.visibility = VISIBLE
                            }
                            return false
                        }
                    })
            }


        }
    }

    /**
     * set status
     */
    fun setStatus(isOnline: Boolean?, timeLastActive: Long) {
        // A null isOnline counts as offline. timeLastActive is in seconds and is compared with the
        // current milliseconds divided by 1000. With now at 10,000 s, a last-active value of 7,000
        // gives 3,000 < 3,600 and a grey dot, while 5,000 gives 5,000 and hides it. Zero or less
        // hides the dot directly.
        if (isOnline == true) {
            mStatus?.visibility = VISIBLE
            mStatus?.setBackgroundResource(R.drawable.green_round_corner)
        } else if (timeLastActive > 0) {
            val currentDate = DateUtils2.helper.currentTimeMillis / 1000
            val current = currentDate - timeLastActive
            if (current < 3600) { // nếu out phiên trước 1h
                mStatus?.visibility = VISIBLE
                mStatus?.setBackgroundResource(R.drawable.gray_round_corner)
            } else {
                mStatus?.visibility = GONE
            }
        } else {
            mStatus?.visibility = GONE
        }
    }

    /**
     * Photo-only variant with no initials fallback and no status; the default picture is the Glide
     * placeholder while loadImage runs.
     */
    fun setAvatar(linkAvatar: String?) {
        mStatus?.visibility = GONE
        mAvatarImage?.visibility = VISIBLE
        mAvatarText?.visibility = GONE

        mAvatarImage?.let {
            val glideRequestConfig = GlideRequestConfig().apply {
                this.placeholder(com.garlano.seller.sku.R.drawable.sdds_avatar_image)
                transforms(CenterCrop(), CircleCropTransformation(context))
            }
            GlideLoader.loadImage(mContext, it, linkAvatar, glideRequestConfig)
        }
    }

    companion object

}
