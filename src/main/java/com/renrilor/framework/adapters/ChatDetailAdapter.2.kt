package com.renrilor.framework.adapters

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import androidx.appcompat.widget.ListPopupWindow
import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.ViewAnimator
import com.garlano.module.R
import com.renrilor.model.ChatMessageDetail
import com.renrilor.util.AdapterWidthMeasurer
import com.renrilor.view.chat.XmppChat
import com.renrilor.view.chat.item.WidgetChatImage
import com.renrilor.view.chat.item.WidgetOrderChat
import java.util.ArrayList

/**
 * Adapter over chatMessages for the chat detail list. Each row kind keeps its own holder in the
 * row view's tag, so a recycled view must come back to the same kind of row.
 */
class ChatDetailAdapter : BaseAdapter {
    var showTyping: Boolean = false
    var mFullname: String? = null
    val activity: Activity
    @JvmField
    var mAvatar: String? = null
    private val chatMessages: ArrayList<ChatMessageDetail>

    private class OrderVH {
        var widgetOrderChat: WidgetOrderChat? = null
    }

    private class ImageVH {
        var widgetChatImage: WidgetChatImage? = null
    }

    // Shows a popup with a single copy action for the message text.
    private fun getItemPopup(chatMessageDetail: ChatMessageDetail, anchor: View) {
        val popupWindow = ListPopupWindow(activity)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)
        adapter.add(activity.getString(R.string.label_copy_text))
        popupWindow.setAdapter(adapter)
        val itemWidth = AdapterWidthMeasurer.getInstance().measureMaxWidth(adapter, activity)
        popupWindow.anchorView = anchor
        // Gives the copy label some margin. For example, a widest item of 200 px makes the popup
        // 300 px wide.
        popupWindow.setContentWidth((itemWidth * 1.5).toInt())
        popupWindow.isModal = true
        // Leaves the keyboard as it was while the popup is open.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        popupWindow.setOnItemClickListener { adapterView, view, pos, id ->
            if (pos == 0) {
                val clipboard = activity.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "text", chatMessageDetail.chatMessageObject?.title ?: chatMessageDetail.content
                )
                clipboard.setPrimaryClip(clip)
            }
            // Any tap on an item closes the popup.
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    private fun getImageView(position: Int, inputConvertView: View?, parent: ViewGroup?): View {
        var convertView = inputConvertView
        if (convertView == null) {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.widget_chat_image, parent, false)
            convertView = itemView
            val holderIm = ImageVH()
            holderIm.widgetChatImage = convertView as WidgetChatImage
            // The widget keeps a reference back to this adapter.
            holderIm.widgetChatImage?.setMChatAdapter(this)
            convertView.setTag(holderIm)
        }
        // A recycled view from another row kind would make this cast throw a ClassCastException.
        val holder = convertView.tag as ImageVH

        val dataItem = chatMessages[position]
        // The image row gets the "last message" flag and showTyping separately and combines them
        // itself.
        holder.widgetChatImage?.updateData(
            dataItem, position == chatMessages.size - 1, position, mAvatar, mFullname,
            XmppChat.getInstance().shopID, showTyping
        )
        return convertView
    }

    private fun getOrderView(position: Int, inputConvertView: View?, parent: ViewGroup?): View {
        var convertView = inputConvertView
        if (convertView == null) {
            val itemView = LayoutInflater.from(activity)
                .inflate(R.layout.widget_chat_order_item, parent, false)
            convertView = itemView
            val holderOd = OrderVH()
            holderOd.widgetOrderChat = convertView as WidgetOrderChat
            holderOd.widgetOrderChat?.setMChatAdapter(this)
            convertView.setTag(holderOd)
        }
        val holder = convertView.tag as OrderVH

        val dataItem = chatMessages[position]
        holder.widgetOrderChat?.updateData(
            dataItem, !showTyping && position == chatMessages.size - 1,
            mAvatar, mFullname,
            XmppChat.getInstance().shopID
        )
        return convertView
    }

    private fun getPlainTextView(position: Int, inputConvertView: View?, parent: ViewGroup?): View? {
        var convertView = inputConvertView
        if (convertView == null) {
            convertView =
                LayoutInflater.from(this.activity).inflate(R.layout.row_chat_detail, parent, false)
            val holder = PlainTextVH().apply {
                tvMsgDate = convertView?.findViewById(com.renrilor.R.id.tvMsgDate)

                chatSelRow = convertView?.findViewById(com.renrilor.R.id.llOutgoSide)
                llSellerMsg = convertView?.findViewById(com.renrilor.R.id.llOutgoMessage)
                sellerMessage = convertView?.findViewById(com.renrilor.R.id.tvOutgoMessage)
                sellerMsgTime = convertView?.findViewById(com.renrilor.R.id.tvOutgoMessageTime)

                chatBuyRow = convertView?.findViewById(com.renrilor.R.id.llIncomeSide)
                llBuyerMsg = convertView?.findViewById(com.renrilor.R.id.llIncomeMessage)
                buyerAvatar = convertView?.findViewById(com.renrilor.R.id.ivChatDetailPartnerAvatar)
                buyerMessage = convertView?.findViewById(com.renrilor.R.id.tvIncomeMessage)
                buyerMsgTime = convertView?.findViewById(com.renrilor.R.id.tvIncomeMessageTime)

                llMsgStatusSent = convertView?.findViewById(com.renrilor.R.id.llMessageStatusSent)
                llMsgStatusSeen = convertView?.findViewById(com.renrilor.R.id.llMessageStatusSeen)
                llMsgStatusFailed = convertView?.findViewById(com.renrilor.R.id.llMessageStatusFailed)

            }
            convertView?.setTag(holder)
        }

        convertView?.run {
            val holder = convertView!!.tag as PlainTextVH

            val data = chatMessages[position]

            // The date header shows only above the first message of each day. Every other row
            // hides it again, because the view may be recycled.
            if (data.isFirstOfDay) {
                holder.tvMsgDate?.text =
                    DateUtils2.formatDayLabel(data.timestamp)
                holder.tvMsgDate?.visibility = View.VISIBLE
            } else {
                holder.tvMsgDate?.visibility = View.GONE
            }

            // Recycled rows may still show an old status, so all three are hidden first. The
            // branches below then show at most one of them.
            holder.llMsgStatusFailed?.visibility = View.GONE
            holder.llMsgStatusSent?.visibility = View.GONE
            holder.llMsgStatusSeen?.visibility = View.GONE

            // The result is written back to the list item, which is the same object as data.
            // needBackgroundShape below therefore reflects this call.
            val onlyText = !handleEmojiText(holder.buyerMessage, holder.sellerMessage, data)
            chatMessages[position].needBackgroundShape = onlyText

            // "1" marks a message sent by the seller
            if (data.owner == "1") {
                // The seller time starts hidden on every bind and only appears after a tap.
                holder.sellerMsgTime?.visibility = View.GONE

                holder.chatSelRow?.visibility = View.VISIBLE
                holder.chatBuyRow?.visibility = View.GONE

                if (data.isBad) {
                    holder.llMsgStatusFailed?.visibility = View.VISIBLE
                    holder.tvMsgStatusFailed?.text = data.errorReason
                        ?: this@ChatDetailAdapter.activity.getString(R.string.label_cannot_sent)
                } else {
                    // Sent and seen markers appear only on the newest message. A failure (-1) is
                    // shown on any seller message.
                    if (position == count - 1) {
                        if (data.statusCode2 == 0) {
                            holder.llMsgStatusSent?.visibility = View.VISIBLE
                        } else if (data.statusCode2 == 1) {
                            holder.llMsgStatusSeen?.visibility = View.VISIBLE
                        } else if (data.statusCode2 == -1) {
                            holder.tvMsgStatusFailed?.text = data.errorReason
                                ?: this@ChatDetailAdapter.activity.getString(R.string.label_cannot_sent)
                            holder.llMsgStatusFailed?.visibility = View.VISIBLE
                        }
                    } else if (data.statusCode2 == -1) {
                        holder.tvMsgStatusFailed?.text = data.errorReason
                            ?: this@ChatDetailAdapter.activity.getString(R.string.label_cannot_sent)
                        holder.llMsgStatusFailed?.visibility = View.VISIBLE
                    } else {
                        holder.llMsgStatusFailed?.visibility = View.GONE
                    }
                }
                // The message is read from the list when tapped, not when the row was bound.
                holder.llMsgStatusFailed?.setOnClickListener { resendMsg(chatMessages[position]) }
                holder.sellerMessage?.movementMethod = LinkMovementMethod.getInstance()
                holder.sellerMessage?.isClickable = true

                // The second argument is 1 for seller rows and 0 for buyer rows.
                holder.sellerMessage?.text = makeUrlSendo(data.chatMessageObject?.title ?: data.content, 1)
                holder.sellerMsgTime?.text = DateUtils2.formatTimeAgo(data.timestamp)

                val sellerMsgTime = holder.sellerMsgTime
                // Tapping the bubble toggles the timestamp with a 500 ms fade.
                val onClickHideShowTime = View.OnClickListener {
                    if (sellerMsgTime != null && sellerMsgTime.visibility == View.GONE) {
                        ViewAnimator.fadeIn(sellerMsgTime, 500)
                    } else if (sellerMsgTime != null && sellerMsgTime.visibility == View.VISIBLE) {
                        ViewAnimator.fadeOut(sellerMsgTime, 500)
                    }
                }
                if (data.needBackgroundShape) {
                    this@ChatDetailAdapter.setBackgroundShape(
                        holder.buyerMessage,
                        holder.sellerMessage,
                        data
                    )
                }
                holder.llSellerMsg?.setOnClickListener(onClickHideShowTime)
                holder.sellerMessage?.setOnClickListener(onClickHideShowTime)

            } else {
                if (data.needBackgroundShape) {
                    this@ChatDetailAdapter.setBackgroundShape(
                        holder.buyerMessage, holder.sellerMessage, data
                    )
                }
                holder.chatSelRow?.visibility = View.GONE
                holder.chatBuyRow?.visibility = View.VISIBLE
                // Only the last message of a block shows the avatar. Other rows use INVISIBLE
                // rather than GONE so they keep the avatar's space and stay aligned.
                if (data.isLastOfBlock) {
                    data.partnerAvatar
                    holder.buyerAvatar?.visibility = View.VISIBLE
                    holder.buyerAvatar?.setAvatar(
                        mAvatar,
                        mFullname,
                        data.partnerId!!.toInt()
                    )
                } else {
                    holder.buyerAvatar?.visibility = View.INVISIBLE
                }

                holder.buyerMessage?.movementMethod = LinkMovementMethod.getInstance()
                holder.buyerMessage?.isClickable = true

                holder.buyerMessage?.text = makeUrlSendo(data.chatMessageObject?.title ?: data.content, 0)
                holder.buyerMsgTime?.text = DateUtils2.formatTimeAgo(data.timestamp)

                val buyerMsgTime = holder.buyerMsgTime
                // Works the same way as the seller toggle above.
                val onClickHideShowTime = View.OnClickListener {
                    if (buyerMsgTime != null && buyerMsgTime.visibility == View.GONE) {
                        ViewAnimator.fadeIn(buyerMsgTime, 500)
                    } else if (buyerMsgTime != null && buyerMsgTime.visibility == View.VISIBLE) {
                        ViewAnimator.fadeOut(buyerMsgTime, 500)
                    }
                }

                holder.llBuyerMsg?.setOnClickListener(onClickHideShowTime)
                holder.buyerMessage?.setOnClickListener(onClickHideShowTime)
            }
        }
        return convertView
    }

}
