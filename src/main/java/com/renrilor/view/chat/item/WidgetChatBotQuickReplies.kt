package com.renrilor.view.chat.item

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.core.CoreConfig
import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.ViewAnimator
import com.renrilor.MasterActivity
import com.renrilor.R
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.framework.adapters.ChatQuickReplyAdapterV2
import com.renrilor.model.ChatMessageDetail
import com.renrilor.view.chat.DialogReportBotContent
import com.renrilor.view.chat.customview.SendoChatAvatar

class WidgetChatBotQuickReplies : LinearLayout {

    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)

    var mPostbackButtonClickListener : ChatDetailAdapter.PostbackButtonClickListener? = null
    var mAdapter: ChatDetailAdapter? = null

    fun setPostbackButtonClickListener (mPostbackButtonClickListener : ChatDetailAdapter.PostbackButtonClickListener?){
        this.mPostbackButtonClickListener = mPostbackButtonClickListener
    }

    fun updateData(
        manager: FragmentManager?,
        cm: ChatMessageDetail,
        isEnable: Boolean,
        userAvatarUrl: String?,
        updateType: Int
    ) {
        // Type 0 only refreshes the relative time, and type 2 re-applies avatar, list visibility
        // and background. Any other value changes nothing.
        when (updateType) {
            0 -> {
                findViewById<TextView>(R.id.tvMessageInDayTime).text = DateUtils2.helper.formatTimeAgo(cm.timestampMillis.toString())
            }
            2 -> {
                findViewById<TextView>(R.id.tvMessageInDayTime)
                val rvQuickReplies = findViewById<RecyclerView>(R.id.rvQuickReplies)
                val avatar = findViewById<SendoChatAvatar>(R.id.avatar)
                // INVISIBLE rather than GONE keeps the avatar's space, so bubbles in a block stay
                // aligned.
                if (!cm.isLastOfBlock && avatar != null) {
                    avatar.visibility = View.INVISIBLE
                }
                if (!isEnable) {
                    rvQuickReplies.visibility = View.GONE
                }
                this.mAdapter?.setBackgroundShape(findViewById(if (findViewById<View>(R.id.layout_incoming)?.visibility == View.VISIBLE) R.id.main_content_incoming else R.id.main_content), cm)
            }
        }
    }


    fun updateData(
        cm: ChatMessageDetail,
        isEnable: Boolean,
        userAvatarUrl: String?,
        partnerAvatarUrl: String?,
        isIncoming: Boolean
    ) {
        val holder = ViewHolder()

        // The day label appears only above the first message of each day.
        if (cm.isFirstOfDay) {
            holder.tvMsgTime?.visibility = View.VISIBLE
            holder.tvMsgTime?.text = DateUtils2.helper.formatDayLabel(cm.timestampMillis.toString())
        } else {
            holder.tvMsgTime?.visibility = View.GONE
        }

        if(isIncoming){
            //incoming
            holder.layout.visibility = View.GONE
            // The holder starts out bound to the outgoing views, so the outgoing layout is hidden
            // before the references are swapped to the incoming ids. This leaves only one layout
            // visible. The quick-reply list and the day label stay shared between both directions.
            holder.layout = this.findViewById(R.id.layout_incoming)
            holder.ivPartnerAvatar = this.findViewById(R.id.avatar)
            holder.tvMessage = this.findViewById(R.id.tvMessage_incoming)
            holder.tvMessageInDayTime = this.findViewById(R.id.tvMessageInDayTime_incoming)
            holder.ivReport = this.findViewById(R.id.ivReport_incoming)
            holder.mainContent = findViewById(R.id.main_content_incoming)

            if(cm.isLastOfBlock){
                //show avatar
                holder.ivPartnerAvatar?.visibility = View.VISIBLE
                // The avatar is drawn only on the last message of a block. The others keep its
                // space empty.
                holder.ivPartnerAvatar?.setAvatar(userAvatarUrl, partnerAvatarUrl, cm.partnerId.toInt(), true, 0L)
            }else{
                holder.ivPartnerAvatar?.visibility = View.INVISIBLE
            }
        }

        if (!isIncoming) findViewById<View>(R.id.layout_incoming)?.visibility = View.GONE
        holder.layout.visibility = View.VISIBLE
        cm.chatMessageObject?.botContent?.message?.text.let { msg ->
            holder.tvMessage?.text = msg
        }

        val clickListener = OnClickListener {
            // The current visibility decides the direction, so each tap toggles the time label.
            if (holder.tvMessageInDayTime.visibility == View.GONE) {
                ViewAnimator.fadeIn(
                    holder.tvMessageInDayTime,
                    CoreConfig.MaxSizeHolder.INSTANCE.getMaxSize()
                )
            } else {
                ViewAnimator.fadeOut(
                    holder.tvMessageInDayTime,
                    CoreConfig.MaxSizeHolder.INSTANCE.getMaxSize()
                )
            }
        }

        holder.tvMessageInDayTime.text = DateUtils2.helper.formatTimeAgo(cm.timestampMillis.toString())
        holder.tvMessage.setOnClickListener(clickListener)

        if(!isEnable){
            holder.rvQuickReplies.visibility = View.GONE
        }else {
            // The list is hidden first so that a null or empty quick-reply list leaves no stale
            // row showing from an earlier bind.
            holder.rvQuickReplies.visibility = View.GONE

            cm.chatMessageObject?.botContent?.message?.quickReplies.let { quickReplies ->
                if(quickReplies != null && quickReplies.size > 0){

                    holder.rvQuickReplies.visibility = View.VISIBLE
                    // An IndexOutOfBoundsException during layout is printed and swallowed, so that
                    // layout pass is skipped instead of throwing.
                    val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false){
                        /**
                         * Swallows IndexOutOfBoundsException thrown while laying out children.
                         */
                        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
                            try { super.onLayoutChildren(recycler, state) } catch (e: IndexOutOfBoundsException) { e.printStackTrace() }
                        }
                    }
                    holder.rvQuickReplies.layoutManager = layoutManager
                    if (holder.rvQuickReplies.itemDecorationCount == 0) holder.rvQuickReplies.addItemDecoration(SpacesItemDecoration())

                    holder.rvQuickReplies.adapter = ChatQuickReplyAdapterV2(context, quickReplies, mPostbackButtonClickListener)
                }
            }

        }

        if (isIncoming) {
            holder.ivReport.visibility = View.VISIBLE
            holder.ivReport.setOnClickListener {
                cm.chatMessageObject?.botContent.let { b ->
                    val title : String? = cm.chatMessageObject?.botContent?.message?.text
                    // The context must be a MasterActivity. Any other host makes this cast throw
                    // ClassCastException when the report icon is tapped.
                    DialogReportBotContent.showNow(b, title, mPostbackButtonClickListener, (context as MasterActivity).getSupportFragmentManager())
                }
            }
        } else {
            holder.ivReport.visibility = View.GONE
        }

        // This applies to the main content matching the message direction, and does nothing while
        // mAdapter is unset.
        this.mAdapter?.setBackgroundShape(holder.mainContent, cm)
    }


    inner class SpacesItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)

            if (position == 0) {
                outRect.left = context.resources.getDimension(com.garlano.module.R.dimen.margin_chat_avatar).toInt()
            } else {
                outRect.left = 0
            }

            // A child is treated as last when position + 1 equals itemCount. With 3 items,
            // positions 0 and 2 get the avatar margin on their outer edge, and positions 0 and 1
            // get margin_4 on the right. A single item gets the avatar margin on both sides.
            if (position + 1 == parent.adapter?.itemCount ?: 0) {
                outRect.right = context.resources.getDimension(com.garlano.module.R.dimen.margin_chat_avatar).toInt()
            } else {
                outRect.right = context.resources.getDimension(com.garlano.module.R.dimen.margin_4).toInt()
            }

        }
    }

    inner class ViewHolder {
        var tvMsgTime = findViewById<TextView>(R.id.widget_chat_item_msg_time)
        var ivPartnerAvatar = findViewById<SendoChatAvatar>(R.id.avatar)
        var tvMessage = findViewById<TextView>(R.id.tvMessage)

        var rvQuickReplies = findViewById<RecyclerView>(R.id.rvQuickReplies)

        var tvMessageInDayTime = findViewById<TextView>(R.id.tvMessageInDayTime)

        var ivReport = findViewById<ImageView>(R.id.ivReport)
        var mainContent = findViewById<LinearLayout>(R.id.main_content)
        var layout = findViewById<RelativeLayout>(R.id.layout_outcoming)
    }
}
