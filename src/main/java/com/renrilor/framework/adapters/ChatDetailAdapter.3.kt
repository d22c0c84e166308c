package com.renrilor.framework.adapters

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.core.util2.DateUtils2
import com.renrilor.MasterActivity
import com.renrilor.R
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageObjectItem
import com.renrilor.model.ChatProduct
import com.renrilor.router.Router
import com.renrilor.view.chat.XmppChat
import com.renrilor.view.chat.item.WidgetChatQuote
import com.renrilor.view.chat.item.WidgetLinkPreview
import com.renrilor.view.chat.item.WidgetOrderRatingChat

class ChatDetailAdapter : BaseAdapter() {
    val activity: Activity
    private val chatMessages: ArrayList<ChatMessageDetail> = ArrayList()

    private val mWidthScreen: Int
    var isChiDai: Boolean? = null

    var mGoOutsideListener: GoOutsideListener? = null

    @JvmField
    var mAvatar: String? = null

    interface GoOutsideListener {
        fun onGoOut()
    }

    private class QuoteVH {
        var widgetChatQuote: WidgetChatQuote? = null
    }

    private class OrderRatingVH {
        var widgetOrderRatingChat: WidgetOrderRatingChat? = null
    }


    private fun getProductsView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var cView: View? = convertView
        if (cView == null) {
            cView = LayoutInflater.from(activity).inflate(R.layout.chat_rl_products, parent, false)
            val mQuoteVH = ProductsVH()
            mQuoteVH.tvMsgDate = cView!!.findViewById(R.id.tvMsgDate)
            mQuoteVH.chatSellerRow = cView.findViewById(R.id.llOutgoSide)
            mQuoteVH.chatBuyerRow = cView.findViewById(R.id.llIncomeSide)
            mQuoteVH.buyerAvatar = cView.findViewById(R.id.buyer_avatar)
            mQuoteVH.rvIncomeMessage = cView.findViewById(R.id.rvIncomeMessage)
            mQuoteVH.rvOutgoingMessage = cView.findViewById(R.id.rvOutgoMessage)
            mQuoteVH.llMsgStatusSent = cView.findViewById(R.id.llMessageStatusSent)
            mQuoteVH.llMsgStatusSeen = cView.findViewById(R.id.llMessageStatusSeen)
            mQuoteVH.llMsgStatusFailed = cView.findViewById(R.id.llMessageStatusFailed)
            cView.tag = mQuoteVH
        }
        if (cView != null) {
            // The cast assumes convertView was inflated by this method; a recycled view from
            // another row type would throw ClassCastException here.
            val mQuoteVH = cView.tag as ProductsVH
            // get chat message
            val chatMessage = chatMessages!![position]
            // message date
            if (chatMessage.isFirstOfDay) {
                mQuoteVH.tvMsgDate?.text = DateUtils2.formatDayLabel(chatMessage.timestamp)
                mQuoteVH.tvMsgDate?.visibility = View.VISIBLE
            } else {
                mQuoteVH.tvMsgDate?.visibility = View.GONE
            }

            // Status Failed, Sent, Seen
            mQuoteVH.llMsgStatusFailed?.visibility = View.GONE
            mQuoteVH.llMsgStatusSent?.visibility = View.GONE
            mQuoteVH.llMsgStatusSeen?.visibility = View.GONE

            val chatProductObject = chatMessage.chatMessageObject.products
            if (chatProductObject != null) {
                val chatProducts: MutableList<ChatProduct> = ArrayList()
                for (product in chatProductObject) {
                    chatProducts.add(product.toChatProduct())
                }

                // Each product cell gets two sevenths of the screen width, e.g. 1080 * 2 / 7 = 308
                // after integer division. The last argument is true only for partner messages
                // (owner "0").
                val adapter = ChatProductsListItemAdapter(activity, chatProducts, mWidthScreen * 2 / 7, chatMessage.owner == "0")
                // A new layout manager is made on every bind because one instance can be attached
                // to only one RecyclerView at a time.
                val llm = LinearLayoutManager(activity)
                llm.orientation = LinearLayoutManager.HORIZONTAL

                // if out bound add view out right
                if (chatMessage.owner == "1") {
                    // get seen message from me
                    if (position == count - 1) {
                        if (chatMessage.statusCode2 == 0) {
                            mQuoteVH.llMsgStatusSent?.visibility = View.VISIBLE
                        } else if (chatMessage.statusCode2 == 1) {
                            mQuoteVH.llMsgStatusSeen?.visibility = View.VISIBLE
                        } else if (chatMessage.statusCode2 == -1) {
                            // loi
                            mQuoteVH.llMsgStatusFailed?.visibility = View.VISIBLE
                        }
                    }

                    mQuoteVH.rvOutgoingMessage?.layoutManager = llm
                    mQuoteVH.rvOutgoingMessage?.adapter = adapter

                    mQuoteVH.chatSellerRow?.visibility = View.VISIBLE
                    mQuoteVH.chatBuyerRow?.visibility = View.GONE
                } else {
                    // oder from partner
                    if (chatMessage.isLastOfBlock) {
                        val urlAvatar = chatMessage.partnerAvatar
                        mQuoteVH.buyerAvatar?.visibility = View.VISIBLE
                        // partnerId must be non-null and numeric here, or !! and toInt() throw.
                        // The system row instead falls back to "0".
                        setMessageAvatar(mQuoteVH.buyerAvatar, chatMessage.isLastOfBlock, chatMessage.partnerId!!.toInt())
                    } else {
                        mQuoteVH.buyerAvatar?.visibility = View.INVISIBLE
                    }

                    mQuoteVH.rvIncomeMessage?.layoutManager = llm
                    mQuoteVH.rvIncomeMessage?.adapter = adapter

                    mQuoteVH.chatBuyerRow?.visibility = View.VISIBLE
                    mQuoteVH.chatSellerRow?.visibility = View.GONE
                }
            }
        }

        return cView
    }

    private fun getQuoteView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var cView: View? = convertView
        if (convertView == null) {
            cView = LayoutInflater.from(activity).inflate(R.layout.chat_rl_quote, parent, false)
            val quoteVH = QuoteVH()

            // The inflated root must be a WidgetChatQuote, otherwise the cast throws.
            quoteVH.widgetChatQuote = cView as WidgetChatQuote
            cView.setTag(quoteVH)
        }
        val quoteVH = cView!!.tag as QuoteVH

        // Any binding failure is only printed, and the view is returned with whatever it showed
        // before.
        try {
            // get chat message
            val chatMessage = chatMessages!![position]

            quoteVH.widgetChatQuote?.mAdapter = this

            quoteVH.widgetChatQuote?.updateData(chatMessage, mAvatar, mFullname, XmppChat.getInstance().shopID, isChiDai)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cView
    }

    private fun getRatingOrderView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var cView: View? = convertView
        if (convertView == null) {
            cView = LayoutInflater.from(activity).inflate(R.layout.widget_order_rating_chat, parent, false)
            val mViewHolder = OrderRatingVH()
            mViewHolder.widgetOrderRatingChat = cView as WidgetOrderRatingChat
            cView.tag = mViewHolder
        }
        val mViewHolder = cView!!.tag as OrderRatingVH

        // An out-of-range position returns the view unbound instead of throwing.
        if (position >= 0 && position < chatMessages.size) {
            // get chat message
            val chatMessage = chatMessages!![position]

            // The message must carry at least one item. The first item's id is the order number
            // used when a rating is clicked.
            val messageObjectItem: ChatMessageObjectItem = chatMessage.chatMessageObject!!.items!!.get(0)


            mViewHolder.widgetOrderRatingChat?.updateData(position, position == chatMessages.size - 1, chatMessage, mAvatar, mFullname, XmppChat.getInstance().shopID)

            // The listener is replaced on every bind so it captures this row's item. The clicked
            // item passed in is not used; routing always uses the first item's id.
            mViewHolder.widgetOrderRatingChat?.listenerClickRating = object : WidgetOrderRatingChat.ListenerClickRating {
                override fun onClickItemRating(chatMessageObjectItem: ChatMessageObjectItem) {
                    // The outside listener runs before navigation starts.
                    if (mGoOutsideListener != null) {
                        mGoOutsideListener?.onGoOut()
                    }

                    val bundle = Bundle()
                    bundle.putString("orderNumber", messageObjectItem.id)
                    router.startRoute(Router.orderDetailPage, bundle)

                    // The status bar and action bar line are changed only when the host is a
                    // MasterActivity.
                    if (activity is MasterActivity) {
                        (activity as MasterActivity).applyStatusBarTheme(false)
                        (activity as MasterActivity).setActionBarLineVisible(false)
                    }
                }

                override fun onClickItemCloseRating(index: Int) {

                }

            }
        }


        return cView
    }

    private class ChatLinkPreviewVH(mWidgetLinkPreview: WidgetLinkPreview) {
        var widgetLinkPreview: WidgetLinkPreview = mWidgetLinkPreview
    }

    private fun getReviewView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var cView: View? = convertView
        if (cView == null) {
            cView = LayoutInflater.from(activity).inflate(R.layout.widget_link_review_product, parent, false)

            cView.tag = ChatLinkPreviewVH(cView as WidgetLinkPreview)
        }
        val mHolder = cView!!.tag as ChatLinkPreviewVH

        try {
            // get chat message
            val chatMessage = chatMessages!![position]

            // A link preview counts as last only if it is the final row and no typing indicator is
            // shown.
            mHolder.widgetLinkPreview.updateData(chatMessage, !showTyping && position == chatMessages.size - 1, mAvatar, mFullname, XmppChat.getInstance().shopID)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cView
    }

    // Render system message
    private fun getSystemMessView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var cView: View? = convertView
        var chatSystemVH: SystemVH? = null

        if (cView == null) {
            cView = LayoutInflater.from(this.activity).inflate(R.layout.layout_chat_message_system, parent, false)
            chatSystemVH = SystemVH()
            chatSystemVH?.txtSystemMessage = cView!!.findViewById(R.id.tv_mess_content)
            chatSystemVH?.tvTime = cView!!.findViewById(R.id.tv_time)
            cView.tag = chatSystemVH
        }

        if (cView != null) {
            // The holder is read back from the tag for both new and recycled views.
            chatSystemVH = cView.tag as SystemVH
            if (position >= 0 && position < chatMessages.size) {
                // get chat message
                val chatMessage = chatMessages!![position]
                // A null timestamp throws here.
                chatSystemVH?.tvTime?.text = renderTime(chatMessage?.timestamp!!.toLong())

                setMessageAvatar(chatSystemVH?.ivChatDetailPartnerAvatar, chatMessage.isLastOfBlock, (chatMessage.partnerId ?: "0").toInt())

                // Content is rendered as HTML markup, not plain text.
                chatSystemVH?.txtSystemMessage?.text = Html.fromHtml(chatMessage.content)

                // The click listener is set again on each bind so it refers to the current message
                // and holder.
                cView!!.setOnClickListener { v: View? ->
                    onSystemMessageClick(chatMessage, chatSystemVH, cView, v)
                }

                setBackgroundShape(chatSystemVH?.txtSystemMessage, chatMessage)
            }
        }

        return cView
    }
}
