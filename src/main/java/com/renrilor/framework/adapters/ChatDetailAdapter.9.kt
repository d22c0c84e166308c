package com.renrilor.framework.adapters

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.item.ChatVoucherBinding
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.seller.baseui.view.common.SAvatar
import com.renrilor.view.chat.customview.SendoChatAvatar
import com.renrilor.view.chat.item.WidgetChatBotButtons
import com.renrilor.view.chat.item.WidgetChatBotQuickReplies
import com.renrilor.view.chat.item.WidgetChatImage
import com.renrilor.view.chat.item.WidgetChatQuote
import com.renrilor.view.chat.item.WidgetLinkPreview
import com.renrilor.view.chat.item.WidgetOrderChat
import com.renrilor.view.chat.item.WidgetOrderRatingChat
import java.util.ArrayList

/**
 * Each private holder class keeps the views of one kind of chat row.
 */
class ChatDetailAdapter(val activity: Activity) : BaseAdapter() {

    private class PlainTextVH {
        var llBuyerMsg: LinearLayout? = null
        var llSellerMsg: LinearLayout? = null
        var sellerMessage: TextView? = null
        var buyerMessage: TextView? = null
        var tvMsgDate: TextView? = null
        var buyerAvatar: SendoChatAvatar? = null

        var buyerMsgTime: TextView? = null
        var sellerMsgTime: TextView? = null
        var llMsgStatusSent: LinearLayout? = null
        var llMsgStatusSeen: LinearLayout? = null
        var llMsgStatusFailed: LinearLayout? = null
        var tvMsgStatusFailed: TextView? = null

        var chatSelRow: LinearLayout? = null
        var chatBuyRow: RelativeLayout? = null
    }

    private class ImageVH {
        var widgetChatImage: WidgetChatImage? = null
    }

    private class QuoteVH {
        var widgetChatQuote: WidgetChatQuote? = null
    }

    private class VoucherVH {
        var chatDetailVoucherBinding: ChatVoucherBinding? = null
    }

    private class ProductsVH {
        var chatBuyerRow: LinearLayout? = null
        var chatSellerRow: LinearLayout? = null
        var buyerAvatar: SendoChatAvatar? = null
        var tvMsgDate: TextView? = null
        var rvIncomeMessage: RecyclerView? = null
        var rvOutgoingMessage: RecyclerView? = null
        var llMsgStatusSent: LinearLayout? = null
        var llMsgStatusSeen: LinearLayout? = null
        var llMsgStatusFailed: LinearLayout? = null
    }

    private class BotButtonsVH {
        var widgetChatBotButtons: WidgetChatBotButtons? = null
    }

    private class BotQuickRepliesVH {
        var widgetChatBotQuickReplies: WidgetChatBotQuickReplies? = null
    }

    /**
     * Each dot view has its own animator so the three can run out of step.
     */
    private class BotTypingVH {
        var ivPartnerAvatar: SAvatar? = null
        var animTyping1: ObjectAnimator? = null
        var animTyping2: ObjectAnimator? = null
        var animTyping3: ObjectAnimator? = null
        var vTyping1: View? = null
        var vTyping2: View? = null
        var vTyping3: View? = null
    }

    private class OrderVH {
        var widgetOrderChat: WidgetOrderChat? = null
    }

    private class OrderRatingVH {
        var widgetOrderRatingChat: WidgetOrderRatingChat? = null
    }

    open interface PostbackButtonClickListener {
        /**
         * Implementations inherit this default, since an override cannot declare its own, so
         * callers that omit clickable pass false.
         */
        fun onPostbackClick(payload: String, title : String, clickable: Boolean? = false)
        fun onPostProductClick(product: String)
    }

    /**
     * Left null, no postback or product click is delivered.
     */
    var postbackButtonClickListener: PostbackButtonClickListener? = null


    class ChatTextLink {
        var textSpan: SpannableStringBuilder? = null
        var links: ArrayList<String>? = null
        /**
         * Both a null list and an empty list count as having no link.
         */
        fun hasLink() = (links?.size ?: 0) > 0
    }

    private class TopicVH {
        var imgProduct: SddsImageView? = null
        var tvProductName: TextView? = null
        var tvPrice: TextView? = null
        var tvOrderName: TextView? = null
        var tvOrderPrice: TextView? = null
        var tvMsgDate: TextView? = null
        var tvSelectedAttribute: TextView? = null
        var tvFinalPrice: TextView? = null
        var llOrderName: RelativeLayout? = null
        var contentWrapper: LinearLayout? = null
        var tvTopicOrderContent: TextView? = null
    }

    private class SystemVH {
        var ivChatDetailPartnerAvatar: SendoChatAvatar? = null
        var txtSystemMessage : TextView? = null
        var tvTime: TextView? = null
        var myClipboard: ClipboardManager? = null
        var myClip: ClipData? = null
    }

    /**
     * Unlike the other holders, the widget is required at construction, so this holder never
     * exists without one.
     */
    private class ChatLinkPreviewVH(
        var widgetLinkPreview: WidgetLinkPreview,
    )


    /**
     * Each span keeps a strong reference to the adapter, and through it the activity, for as long
     * as the text holding the span lives.
     */
    class URLSpan(var adapter: ChatDetailAdapter, var url: String?) : ClickableSpan() {
        override fun onClick(view: View) {
            // A null url is still handed to openLink, as an empty string, so a span with no url
            // does not skip the call.
            adapter.openLink(adapter.activity, url ?: "")
        }

        override fun updateDrawState(ds: TextPaint) {
            // Underline is set after super so the base styling cannot leave it off, and link text
            // always draws underlined.
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }
}
