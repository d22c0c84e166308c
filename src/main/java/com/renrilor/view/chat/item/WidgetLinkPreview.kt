/*
 * Renders one chat message that carries a link preview as either an incoming bubble on the left or
 * an outgoing bubble on the right. The full updateData binds a message: it picks the side, sets
 * the day label and avatar, and wires clicks to open the link. If the message has no thumbnail
 * yet, it shows the raw link and asks ChatManager for URL info. The result is written back into
 * the message and drawn on the UI thread through updatePreview. The status overload of updateData
 * only adjusts status views, avatar visibility and background. Both overloads create the shared
 * view holder lazily, so updatePreview and setBackground do nothing if called before any
 * updateData.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garlano.core.util2.DateUtils2
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.callback.ResultCallback2
import com.renrilor.MasterActivity
import com.renrilor.R
import com.renrilor.framework.managers.ChatManager
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatUrlInfo
import com.renrilor.view.chat.customview.ChatHalfTopImage
import com.renrilor.view.chat.customview.SendoChatAvatar

class WidgetLinkPreview : LinearLayout {

    /**
     * Created on the first updateData call. Its child lookups run at construction, so the layout's
     * children must already exist by then.
     */
    private var mViewHolder: ViewHolder? = null

    /**
     * The message most recently bound by the full updateData. Async URL callbacks compare against
     * it by identity, so a result arriving after the widget was rebound to another message is
     * dropped instead of overwriting the newer content.
     */
    private var mBoundMessage: ChatMessageDetail? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Caches every child view lookup once, so rebinding does not search the view tree again.
     */
    inner class ViewHolder() {
        val rootView = findViewById<LinearLayout>(R.id.rootView)
        val tvMsgTime = findViewById<TextView>(R.id.tvMsgTime)
        val partnerAvatar = findViewById<SendoChatAvatar>(R.id.avatar)
        val leftView = findViewById<View>(R.id.llIncomeSide)
        val leftMsg = findViewById<View>(R.id.llIncomeMsg)
        val leftImage = findViewById<ChatHalfTopImage>(R.id.leftImage)
        val leftTitleDesc = findViewById<View>(R.id.leftTitleDesc)
        val leftTitle = findViewById<TextView>(R.id.leftTitle)
        val leftDesc = findViewById<TextView>(R.id.leftDesc)
        val rightView = findViewById<View>(R.id.llOutgoSide)
        val rightMsg = findViewById<View>(R.id.llOutgoMessage)
        val rightImage = findViewById<ChatHalfTopImage>(R.id.rightImage)
        val rightTitleDesc = findViewById<View>(R.id.rightTitleDesc)
        val rightTitle = findViewById<TextView>(R.id.rightTitle)
        val rightDesc = findViewById<TextView>(R.id.rightDesc)
        val llMessageStatus = findViewById<LinearLayout>(R.id.llMessageStatus)
        val llMessageFailedStatus = findViewById<LinearLayout>(R.id.llMessageFailedStatus)
    }

    /**
     * Owner "0" styles the left title/description block and any other owner styles the right one.
     * A blockPosition of 1 or 3 gets the top-tail drawable and any other value gets the sub
     * drawable; for example, an incoming message with position 2 gets msg_sub_toptail_incoming.
     */
    fun setBackground(cm: ChatMessageDetail) {
        if (cm.owner == "0") {
            if (cm.blockPosition == 3 || cm.blockPosition == 1) {
                mViewHolder?.leftTitleDesc?.setBackgroundResource(R.drawable.msg_toptail_incoming)
            } else {
                mViewHolder?.leftTitleDesc?.setBackgroundResource(R.drawable.msg_sub_toptail_incoming)
            }
        } else {
            if (cm.blockPosition == 3 || cm.blockPosition == 1) {
                mViewHolder?.rightTitleDesc?.setBackgroundResource(R.drawable.msg_toptail_outgoing)
            } else {
                mViewHolder?.rightTitleDesc?.setBackgroundResource(R.drawable.msg_sub_toptail_outgoing)
            }
        }
    }

    /**
     * Update only the message status views, avatar visibility and background
     */
    fun updateData(cm: ChatMessageDetail, isLastMessage: Boolean, status: Int) {
        // This overload can run before the full bind, so the holder may not exist yet.
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }

        mViewHolder?.apply {
            // Status 1 only hides both status rows (see updateStatus). Any status other than 1 or
            // 2 leaves the views unchanged.
            when (status) {
                1 -> updateStatus(cm, llMessageStatus, llMessageFailedStatus, isLastMessage)
                2 -> {
                    llMessageStatus.visibility = View.GONE
                    llMessageFailedStatus.visibility = View.GONE
                    // The avatar is only hidden here, never shown again. INVISIBLE keeps its
                    // space, so bubbles in the block stay aligned.
                    if (cm.owner == "0"/* incoming */) {
                        if (!cm.isLastOfBlock) {
                            partnerAvatar.visibility = View.INVISIBLE
                        }
                    }

                    setBackground(cm)
                }
            }
        }
    }

    fun updatePreview(cm: ChatMessageDetail) {
        // Without a thumbnail nothing is drawn, and the placeholder text from the full bind stays.
        if (cm.linkPreviewThumbnail == null) return

        if (cm.owner == "0") {
            // blockPosition 2 or 3 passes (true, true) to the image. Other positions pass false as
            // the first flag on the left side and false as the second flag on the right side.
            if (cm.blockPosition == 3 || cm.blockPosition == 2) {
                mViewHolder?.leftImage?.setImage(cm.linkPreviewThumbnail, true, true)
            } else {
                mViewHolder?.leftImage?.setImage(cm.linkPreviewThumbnail, false, true)
            }

            mViewHolder?.leftTitle?.text = cm.linkPreviewTitle
            // An empty or null description collapses its view, so no blank line remains under the
            // title.
            if (TextUtils.isEmpty(cm.linkPreviewDesc)) {
                mViewHolder?.leftDesc?.visibility = View.GONE
            } else {
                mViewHolder?.leftDesc?.visibility = View.VISIBLE
                mViewHolder?.leftDesc?.text = cm.linkPreviewDesc
            }
        } else {
            if (cm.blockPosition == 3 || cm.blockPosition == 2) {
                mViewHolder?.rightImage?.setImage(cm.linkPreviewThumbnail, true, true)
            } else {
                mViewHolder?.rightImage?.setImage(cm.linkPreviewThumbnail, true, false)
            }

            mViewHolder?.rightTitle?.text = cm.linkPreviewTitle
            if (TextUtils.isEmpty(cm.linkPreviewDesc)) {
                mViewHolder?.rightDesc?.visibility = View.GONE
            } else {
                mViewHolder?.rightDesc?.visibility = View.VISIBLE
                mViewHolder?.rightDesc?.text = cm.linkPreviewDesc
            }
        }
    }

    /**
     * Hides both status rows whatever the message or isLastMessage is.
     */
    fun updateStatus(
        cm: ChatMessageDetail,
        llMessageStatus: LinearLayout,
        llMessageFailedStatus: LinearLayout,
        isLastMessage: Boolean
    ) {
        llMessageStatus.visibility = View.GONE
        llMessageFailedStatus.visibility = View.GONE
    }


    /**
     * Update whole message view (create, hide or show all component)
     */
    fun updateData(
            cm: ChatMessageDetail,
            isLastMessage: Boolean,
            avatar: String?,
            userName: String?,
            userId: Int?
    ) {
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }

        // Set before the fetch starts, so callbacks for this call can match it.
        mBoundMessage = cm

        mViewHolder?.apply {
            // get link preview
            if (cm.linkPreviewThumbnail == null) {
                // show link placeholder
                rightTitle.text = cm.linkPreview
                rightDesc.text = ""

                leftTitle.text = cm.linkPreview
                leftDesc.text = ""

                // The fetch result is stored on the message itself, so a later bind of the same
                // message takes the else branch and skips the request.
                ChatManager.getInstance()
                    .getUrlInfo(cm.linkPreview, object : ResultCallback2<ChatUrlInfo?> {
                        override fun onSucceed(result: ChatUrlInfo?) {
                            cm.linkPreviewThumbnail =
                                result?.result?.thumbnail
                            cm.linkPreviewTitle = result?.result?.title
                            cm.linkPreviewDesc = result?.result?.description
                            // Callbacks may arrive off the main thread, so the view update is
                            // posted to the UI thread and made only if this widget still shows the
                            // same message.
                            ThreadUtils.instance.runOnUiThread { if (mBoundMessage === cm) updatePreview(cm) }
                        }

                        override fun onFailed(message: String?, code: String?) {
                            // On failure a fixed thumbnail, the link as title and an empty
                            // description are stored. Because a thumbnail is then set, the fetch
                            // is not repeated for this message.
                            cm.linkPreviewThumbnail = "https://static.cdn.example/images/ecom/40x/404-imgs.png"
                            cm.linkPreviewTitle = cm.linkPreview
                            cm.linkPreviewDesc = ""

                            ThreadUtils.instance.runOnUiThread { if (mBoundMessage === cm) updatePreview(cm) }
                        }
                    })
            } else {
                updatePreview(cm)
            }

            // Status rows are reset on every full bind, so a reused widget does not keep the
            // previous message's status.
            updateStatus(cm, llMessageStatus, llMessageFailedStatus, isLastMessage)

            // Only the first message of a day shows the day label. Others set it to GONE
            // explicitly, so a label left from a reused widget disappears.
            if (cm.isFirstOfDay) {
                tvMsgTime?.visibility = View.VISIBLE
                tvMsgTime?.text = DateUtils2.formatDayLabel(cm.timestampMillis.toString())
            } else {
                tvMsgTime?.visibility = View.GONE
            }

            val owner = cm.owner
            // Only owner "1" takes the outgoing branch; every other value is laid out as incoming.
            if ("1" == owner) { //"1" == outgoing
                leftView.visibility = View.GONE
                rightView.visibility = View.VISIBLE
                rightMsg?.setOnClickListener { view ->
                    val url = cm.linkPreview
                    // The link opens only when the view's context is a MasterActivity. The status
                    // bar theme and action bar line are changed before openUrl.
                    if (url != null && view.getContext() != null && view.getContext() is MasterActivity) {
                        (view.getContext() as MasterActivity).applyStatusBarTheme(false)
                        (view.getContext() as MasterActivity).setActionBarLineVisible(false)
                        (view.getContext() as MasterActivity).openUrl(url)
                    }
                }
            } else { //"0" == incoming
                partnerAvatar.setAvatar(avatar, userName, cm.partnerId.toInt())
                leftView.visibility = View.VISIBLE
                rightView.visibility = View.GONE

                // Only the last message of a block shows the partner avatar. Earlier ones keep its
                // space as INVISIBLE.
                if (cm.isLastOfBlock) {
                    partnerAvatar?.visibility = View.VISIBLE
                } else {
                    partnerAvatar?.visibility = View.INVISIBLE
                }

                leftMsg?.setOnClickListener { view ->
                    val url = cm.linkPreview
                    if (url != null && view.getContext() != null && view.getContext() is MasterActivity) {
                        (view.getContext() as MasterActivity).applyStatusBarTheme(false)
                        (view.getContext() as MasterActivity).setActionBarLineVisible(false)
                        (view.getContext() as MasterActivity).openUrl(url)
                    }
                }
            }

            // Runs after the side is chosen, so the drawable goes onto the block that is visible.
            setBackground(cm)
        }
    }
}
