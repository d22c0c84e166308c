/*
 * Displays a chat message that quotes another message, using either the incoming or the outgoing
 * layout inside the same view. The five-argument updateData does the full bind. It shows one
 * layout and hides the other, points the ViewHolder fields at that layout's child views, then
 * fills the day label, text, quote and time and sets a tap toggle. The two-argument updateData
 * only refreshes parts, chosen by pos. When mAdapter is set, both paths reapply the bubble shape.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.garlano.core.CoreConfig.MaxSizeHolder
import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.ViewAnimator
import com.renrilor.R
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.model.ChatMessageDetail
import com.renrilor.view.chat.customview.SendoChatAvatar

class WidgetChatQuote : LinearLayout {
    var mViewHolder: ViewHolder? = null
    var mAdapter: ChatDetailAdapter? = null

    /**
     * Each field is looked up once, with the outgoing ids, when the holder is built. The incoming
     * branch later reassigns every field except tvMsgTime.
     */
    inner class ViewHolder {
        var ivPartnerAvatar: SendoChatAvatar? = findViewById(R.id.avatar)
        var tvMessage: TextView? = findViewById(R.id.text)
        var tvQuote: TextView? = findViewById(R.id.quote)
        var tvMessageInDayTime: TextView? = findViewById(R.id.tvMessageInDayTime)
        var tvMsgTime: TextView? = findViewById(R.id.tvMsgTime)
        var mainContent: RelativeLayout? = findViewById(R.id.ll_content)
        var layout: RelativeLayout? = findViewById(R.id.layout_outcoming)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    fun updateData(cm: ChatMessageDetail, pos: Int) {
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }
        if (mViewHolder == null) {
            return
        }
        // Any pos other than 0 or 2 changes nothing.
        when (pos) {
            // Refresh only the in-day time label
            0 -> {
                mViewHolder!!.tvMessageInDayTime?.text = DateUtils2.formatTimeAgo(cm.timestampMillis.toString())
            }

            // Hide the avatar unless this message ends a block, then reapply the bubble shape
            2 -> {
                // The avatar is looked up directly by its id rather than through the holder. This
                // branch can hide it but never makes it visible again.
                val avatar = findViewById<SendoChatAvatar>(R.id.avatar)
                if (!cm.isLastOfBlock && avatar != null) {
                    avatar.visibility = View.INVISIBLE
                }
                mAdapter?.setBackgroundShape(mViewHolder!!.mainContent, cm)
            }
        }
    }

    fun updateData(cm: ChatMessageDetail, partnerName: String?, partnerAvatar: String?, accountId: Int?, isIncoming: Boolean?) {
        if (mViewHolder == null) {
            mViewHolder = ViewHolder()
        }
        // A null isIncoming takes the outgoing path.
        if (isIncoming == true) {
            // This hides the outgoing layout through the holder's original lookup, before the
            // fields are pointed at the incoming views.
            mViewHolder?.layout?.visibility = View.GONE

            mViewHolder?.ivPartnerAvatar = findViewById(R.id.avatar)
            mViewHolder?.tvMessage = findViewById(R.id.text_incoming)
            mViewHolder?.tvQuote = findViewById(R.id.quote_incoming)
            mViewHolder?.tvMessageInDayTime = findViewById(R.id.tvMessageInDayTime_incoming)
            mViewHolder?.mainContent = findViewById(R.id.ll_content_incoming)
            mViewHolder?.layout = findViewById(R.id.layout_incoming)

            mViewHolder?.ivPartnerAvatar?.setAvatar(partnerName, partnerAvatar, cm.partnerId.toInt())
            mViewHolder?.ivPartnerAvatar?.visibility = if (cm.isLastOfBlock) View.VISIBLE else View.INVISIBLE
        } else {
            findViewById<View>(R.id.layout_incoming)?.visibility = View.GONE
            // A fresh holder resets every field to the outgoing ids, even if an earlier incoming
            // bind changed them on this same view.
            mViewHolder = ViewHolder()
        }
        // This shows whichever layout the branch above selected.
        mViewHolder?.layout?.visibility = View.VISIBLE

        if (mViewHolder == null) {
            return
        }

        if (cm.isFirstOfDay) {
            mViewHolder?.tvMsgTime?.visibility = View.VISIBLE
            mViewHolder?.tvMsgTime?.text = DateUtils2.formatDayLabel(cm.timestampMillis.toString())
        } else {
            mViewHolder?.tvMsgTime?.visibility = View.GONE
        }
        mViewHolder?.tvMessage?.text = cm.chatMessageObject?.quote?.msg
        // A null quote is inserted by the string template as the text null inside the quote marks.
        mViewHolder?.tvQuote?.text = "\"${cm.chatMessageObject?.quote?.quote}\""
        // Tapping the bubble toggles the in-day time label
        val onTouchListener = OnClickListener {
            if (mViewHolder?.tvMessageInDayTime?.visibility == View.GONE) {
                ViewAnimator.fadeIn(mViewHolder!!.tvMessageInDayTime!!, MaxSizeHolder.INSTANCE.getMaxSize())
            } else {
                ViewAnimator.fadeOut(mViewHolder!!.tvMessageInDayTime!!, MaxSizeHolder.INSTANCE.getMaxSize())
            }
        }
        mViewHolder?.tvMessageInDayTime?.text = DateUtils2.formatTimeAgo(cm.timestampMillis.toString())
        mViewHolder?.mainContent?.setOnClickListener(onTouchListener)
        mAdapter?.setBackgroundShape(mViewHolder!!.mainContent, cm)
    }

    companion object
}
