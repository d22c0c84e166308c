/*
 * Renders the top bar of a chat screen from one inflated layout: an avatar, a name, a status line,
 * two shop-type labels and a menu button. A constructor inflates the layout and looks up the child
 * views. update then fills them from a ChatMessageListing and loads the avatar image only once per
 * header, while updateStatus later refreshes just the name and status. Self chats show the bot
 * identity from ChatMessageListing's shared fields instead of partner data. The companion holds
 * label widths shared by every header, filled by initWidthShopTypeIcons.
 */
package com.renrilor.view.chat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView
import com.garlano.seller.baseui.view.common.CoreButton
import com.renrilor.R
import com.renrilor.model.ChatMessageListing
import com.renrilor.view.chat.customview.SendoChatAvatar

class ChatHeader : RelativeLayout {

    /**
     * Shared by all instances; the widths stay 0 until initWidthShopTypeIcons reads a non-zero
     * measured width.
     */
    companion object {
        var WIDTH_ICON_TRUSTED = 0
        var WIDTH_ICON_MALL = 0
        var ENABLE_SHOP_LEVEL_ICON = false
    }

    private var mActivity: Activity? = null
    /**
     * Run by the menu button; stays a no-op unless the constructor taking a lambda is used.
     */
    private var actionClick: () -> Unit = {}
    private var mChatData: ChatMessageListing? = null
    private var mView: View? = null
    private var mRootView: View? = null
    var mShopAvatar: SendoChatAvatar? = null
    private var mShopNameTv: SddsSendoTextView? = null
    private var mShopStatusTv: TextView? = null
    private var mShopLevelImgTrusted: TextView? = null
    private var mShopLevelImgMall: TextView? = null
    private var mMenuBtn: CoreButton? = null
    /**
     * Starts empty, so the first non-self update loads the avatar; once it holds a non-empty
     * value, later updates only refresh the avatar status.
     */
    var mOldAvatar: String? = ""

    constructor(context: Context) : super(context) {
        init(false)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(false)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(false)
    }

    /**
     * Used when building the header in code with a menu action; passes true, so the root keeps the
     * width the layout defines.
     */
    constructor(context: Context, actionClick : () -> Unit) : super(context) {
        this.actionClick = actionClick
        init(true)
    }

    private fun init(isResize: Boolean) {
        if (mView == null) {
            // With attachToRoot true, inflate returns this view itself, so the lookups below
            // search the header's own children.
            mView = LayoutInflater.from(context).inflate(R.layout.header_chat_detail, this, true)
        }
        mRootView = mView?.findViewById(R.id.viewRoot)
        // Example of the clamp: on a 1080 px screen with the dimension resolving to 432 px, the
        // root becomes 648 px wide; toInt drops any fraction.
        if (!isResize){
            context?.run {
                val params = mRootView?.layoutParams
                params?.width = (DisplayUtils.getScreenWidth(this) - resources.getDimension(R.dimen.sdds_spacing_144)).toInt()
                mRootView?.layoutParams = params
            }
        }

        mShopAvatar = mView?.findViewById(R.id.avatar)
        mShopNameTv = mView?.findViewById(R.id.stvShopName)
        mShopStatusTv = mView?.findViewById(R.id.stvShopStatus)
        mShopLevelImgTrusted = mView?.findViewById(R.id.sivShopTypeTrusted)
        mShopLevelImgMall = mView?.findViewById(R.id.sivShopTypeMall)
        mMenuBtn = mView?.findViewById(R.id.btn_menu)
    }

    fun initWidthShopTypeIcons() {
        // Before layout the label width is 0, so this check lets a later call retry; once the
        // trusted width is non-zero, neither width is read again, even by other headers.
        if (WIDTH_ICON_TRUSTED == 0) {
            WIDTH_ICON_TRUSTED =  mShopLevelImgTrusted?.width ?: 0
            WIDTH_ICON_MALL = mShopLevelImgMall?.width?:0
        }
    }

    /**
     * A null chatData still replaces the stored activity and data but leaves every view as it was.
     */
    fun update(activity: Activity?, chatData: ChatMessageListing?) {
        mActivity = activity
        mChatData = chatData
        if (chatData == null) {
            return
        }

        if (chatData.isSelfChat) {
            mShopNameTv?.text = ChatMessageListing.botName
            mShopNameTv?.setStyleTextView(com.garlano.module.R.style.body_14_bold_highlight)
            mShopAvatar?.setAvatar(
                ChatMessageListing.botAvatarUrl,
                ChatMessageListing.botName,
                0,
                true,
                0
            )
            mShopStatusTv?.text = "Đang hoạt động"
            // Only the avatar click is cleared here; listeners on the name, status and menu button
            // keep whatever an earlier update set.
            mShopAvatar?.setOnClickListener(null)
        } else {
            mShopNameTv?.text = chatData.partnerFullname
            mShopNameTv?.setStyleTextView(com.garlano.module.R.style.body_14_bold_default)
            // avatar already loaded: only refresh the status
            if (!TextUtils.isEmpty(mOldAvatar)) {
                mShopAvatar?.setStatus(
                    chatData.partnerFullname,
                    chatData.partnerUsername.toInt(),
                    chatData.isOnline,
                    chatData.lastAccessTime.toLong()
                )
            } else {
                // Records the avatar before loading it; a null or empty partnerAvatar keeps the
                // next update on this branch.
                mOldAvatar = chatData.partnerAvatar
                mShopAvatar?.setAvatar(
                    chatData.partnerAvatar,
                    chatData.partnerFullname,
                    chatData.partnerUsername.toInt(),
                    chatData.isOnline,
                    chatData.lastAccessTime.toLong()
                )
            }

            // Reads mChatData at click time, not the chatData passed here, so a later update
            // changes the shop ID it uses.
            val onClickListener = OnClickListener {
                val bundle = Bundle()
                bundle.putInt("mShopID", mChatData?.shopID ?: 0)
            }

            //click into shop
            if (chatData.shopID > 0) {
                mShopAvatar?.setOnClickListener(onClickListener)
                mShopNameTv?.setOnClickListener(onClickListener)
                mShopStatusTv?.setOnClickListener(onClickListener)
            } else {
                // A shopID of 0 or below clears the listeners, so a reused header does not keep an
                // earlier shop's clicks.
                mShopAvatar?.setOnClickListener(null)
                mShopNameTv?.setOnClickListener(null)
                mShopStatusTv?.setOnClickListener(null)
            }

            mMenuBtn?.setOnClickListener {
                actionClick()
            }

            if (chatData.isOnline) {
                mShopStatusTv?.text = "Đang hoạt động"
            } else {
                if (chatData.lastAccessTime.toLong() > 0) {
                    mShopStatusTv?.text = "Đang không hoạt động"
                } else {
                    mShopStatusTv?.text = "Đang không hoạt động"
                }
            }
        }
    }

    /**
     * Refreshes name and status without reloading the avatar image or touching click listeners,
     * and unlike update it leaves the stored activity unchanged.
     */
    fun updateStatus(chatData: ChatMessageListing?) {
        mChatData = chatData
        if (chatData == null) {
            return
        }

        if (chatData.isSelfChat) {
            mShopAvatar?.setStatus(true, 0)
            mShopStatusTv?.text = "Đang hoạt động"
        } else {
            mShopNameTv?.text = chatData.partnerFullname
            mShopNameTv?.setStyleTextView(com.garlano.module.R.style.body_14_bold_default)
            mShopAvatar?.setStatus(
                chatData.partnerFullname,
                chatData.partnerUsername.toInt(),
                chatData.isOnline,
                chatData.lastAccessTime.toLong()
            )

            if (chatData.isOnline) {
                mShopStatusTv?.text = "Đang hoạt động"
            } else {
                if (chatData.lastAccessTime.toLong() > 0) {
                    mShopStatusTv?.text = "Đang không hoạt động"
                } else {
                    mShopStatusTv?.text = "Đang không hoạt động"
                }
            }
        }
    }

}
