package com.renrilor.framework.adapters

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.BaseAdapter
import android.widget.TextView
import com.garlano.module.R
import com.garlano.seller.baseui.util.common.DateFormatter
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.order.features.model.OrderAttribute
import com.garlano.seller.sku.features.fragments.newlist.ProductListPresenter2
import com.renrilor.MasterActivity
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageObjectItem
import com.renrilor.model.ChatProduct
import com.renrilor.router.Router
import com.renrilor.view.chat.customview.SendoChatAvatar
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

class ChatDetailAdapter(private val activity: Activity, private val chatMessages: ArrayList<ChatMessageDetail>) : BaseAdapter() {
    private var mGoOutsideListener: GoOutsideListener? = null

    private var router: PageNavigator

    private var typingTimer: Timer? = null
    @JvmField
    var mAvatar: String? = null
    private var mFullname: String? = null

    interface GoOutsideListener {
        fun onGoOut()
    }

    class ChatTextLink {
        var links: ArrayList<String>? = null
        var textSpan: SpannableStringBuilder? = null

        /**
         * False both when links is null and when it is empty.
         */
        fun hasLink(): Boolean {
            val links = this.links
            return if (links != null) links.size > 0 else false
        }
    }

    private fun onVoucherClick(mgi: ChatMessageObjectItem, messageObjectItem: ChatMessageObjectItem, adapter: ChatDetailAdapter, view: View) {
        val cp = ChatProduct()
        cp.setProductName(mgi.name)
        cp.setFinalPrice(mgi.getFinalPrice()?.toFloat())
        val productId: String? = messageObjectItem.externalId
        // Only a non-empty externalId navigates, and it must parse as a Long or toLong throws.
        if (productId != null && productId.isNotEmpty()) {
            if (adapter.mGoOutsideListener != null) {
                adapter.mGoOutsideListener!!.onGoOut()
            }

            val bundle = Bundle().apply { putLong(ProductListPresenter2.productIdKey, productId.toLong()) }
            adapter.router.startRoute(Router.productDetailPage, bundle)
            if (adapter.activity is MasterActivity) {
                val myAct = adapter.activity
                myAct.applyStatusBarTheme(false)
                myAct.setActionBarLineVisible(false)
            }
        }
    }

    private fun handleEmojiText(textView1: TextView?, textView2: TextView?, msg: ChatMessageDetail): Boolean {
        val removeTag: String = if (msg.content != null) msg.content!! else ""
        val countEmoji = countEmoji(removeTag)
        var text = textView1
        // Owner "0" styles textView1; every other owner styles textView2.
        if (msg.owner != "0") {
            text = textView2
        }

        // One emoji shows at 56sp and two at 28sp, with no bubble background or padding; three or
        // more count as normal text.
        if (countEmoji == 1 || countEmoji == 2) {
            var textsize = 28
            if (countEmoji == 1) {
                textsize = 56
            }
            text?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize.toFloat())
            text?.setBackgroundResource(0)
            text?.setPadding(0, 0, 0, 0)
            return true
        }
        // This path resets padding and size but leaves the background as it is.
        val paddingValue = activity.resources.getDimension(R.dimen.padding_12).toInt()
        text?.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        text?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return false
    }

    // Adds link preview items after plain text messages and order rating items after bot messages.
    private fun handleLinkPreview(list: List<ChatMessageDetail>?): List<ChatMessageDetail>? {
        // Plain text messages also get their link spans set here, as a side effect on the input
        // items.
        if (list == null) {
            return null
        }
        val retList = ArrayList<ChatMessageDetail>()
        for (lst in list) {
            if (lst.messageType == "message" && lst.chatMessageObject?.type == "plain_text") {
                val retTexts = detectUrlSendo(lst.content, lst.owner)
                lst.messageContentWithLinkSpan = retTexts.textSpan
                retList.add(lst)
                if (retTexts.hasLink()) {
                    if (retTexts.links==null){
                        continue
                    }
                    // distinct() gives a URL repeated in one message a single preview.
                    for (url in retTexts.links!!.distinct()) {
                        val href = lst.copy3()
                        href.setMessageType("link_preview")
                        // One millisecond later than its message so a timestamp sort keeps the
                        // preview right after the text. A non-numeric timestamp throws here.
                        href.timestamp = (lst.timestamp.toLong() + 1).toString()
                        href.linkPreview = url
                        retList.add(href)
                    }
                }
            } else if (lst.messageType == "message" && lst.chatMessageObject?.type == "bot") {
                val ratings = lst.chatMessageObject?.botContent?.message?.attachment?.payload?.extra
                retList.add(lst)
                if (ratings != null && ratings.size != 0) {
                    for (r in ratings!!) {
                        // Passes when the item list is null or non-empty; only an explicitly empty
                        // item list skips the rating.
                        if (r.type == "order_rating" && r.data?.order?.items?.isEmpty() != true) {
                            val product = lst.copy3()
                            product.setMessageType("message")
                            product.chatMessageObject = product.chatMessageObject?.clone()
                            // The type is changed on a clone, not on the object copy3 returned, so
                            // the original bot message keeps its own type.
                            product.chatMessageObject?.type = "order_rating"
                            val item = ChatMessageObjectItem()
                            item.setLabel(r.data?.label)
                            // The round trip through Long drops leading zeros ("007" becomes "7")
                            // and throws on a non-numeric id.
                            r.data?.order?.incrementId?.let { item.id = it.toLong().toString() }
                            val listImages = ArrayList<String>()
                            if (r.data?.order?.items != null) {
                                for (v in r.data?.order?.items!!) {
                                    v.imageUrl?.let { listImages.add(it) }
                                }
                                item.imageUrl = r.data?.order?.items?.get(0)?.imageUrl
                                item.setImageUrls(listImages)
                            }
                            item.setOrderAttribute(OrderAttribute())
                            item.orderAttribute?.setRatingNumber(0f)
                            if (product.chatMessageObject?.items == null) {
                                product.chatMessageObject?.items = ArrayList()
                            }
                            // Inserted at index 0 so the rating item comes before any items the
                            // message already had.
                            product.chatMessageObject?.items?.add(0, item)
                            retList.add(product)
                        }
                    }
                }
            } else {
                retList.add(lst)
            }
        }
        return retList
    }

    private fun isEndShortConversation(position: Int, msg: ChatMessageDetail): Boolean {
        val nextIdx = position + 1
        val lastMsgId = chatMessages.size - 1
        // True for the last message, or when the next message has a different owner, which ends
        // the run of one sender.
        return lastMsgId == position || nextIdx <= lastMsgId && msg.owner != chatMessages[nextIdx].owner
    }

    private fun makeUrlSendo(txt: String, owner: Int): SpannableStringBuilder {
        // The last character class leaves out '.', ',', ';', ':' and '!', so "…/abc." links only
        // up to "abc".
        val m = Pattern.compile("(https?|ftp|file):\\/\\/(www.market.example?|market.example?|pilot.market.example?)[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#\\/%=~_|]").matcher(txt)
        val ss = SpannableStringBuilder(txt)
        while (m.find()) {
            val url = txt.substring(m.start(0), m.end(0))
            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openLink(widget.context, url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }

            // check owner to set color text
            if (owner == 1) {
                ss.setSpan(ForegroundColorSpan(Color.WHITE), m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                ss.setSpan(ForegroundColorSpan(activity.resources.getColor(R.color.color_text_default_body)), m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text added at their edges.
            ss.setSpan(span, m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    /**
     * Formats the time label, using "today"/"yesterday" wording where it applies.
     */
    private fun renderTime(timeStamp: Long): String {
        val dateFormatter = DateFormatter(timeStamp)
        var dateString = dateFormatter.format()
        Logger.i("year " + dateFormatter.year)
        // 12-hour clock in the default locale, e.g. "3:05 PM".
        val format = SimpleDateFormat("h:mm a")
        if (dateFormatter.year + 1900 > 1) {
            // Today is checked first; times older than yesterday keep the formatter's default
            // string.
            if (DateUtils.isToday(dateFormatter.time)) {
                dateString = "Hôm nay lúc " + format.format(dateFormatter.returnDate())
            } else if (com.garlano.seller.baseui.util.DateUtils.isYesterday(dateFormatter.time)) {
                dateString = "Hôm qua lúc " + format.format(dateFormatter.returnDate())
            }
        }
        return dateString
    }

    /**
     * The task runs on the Timer thread after 2000 ms, so the refresh is posted back to the UI
     * thread.
     */
    private fun scheduleHideTyping() {
        typingTimer = Timer()
        typingTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (chatMessages.size > 0) {
                    val lastMessage = chatMessages[chatMessages.size - 1]
                    // Only a typing item still at the end is removed; if a real message arrived
                    // meanwhile, nothing changes.
                    if (lastMessage.messageType == "typing") {
                        chatMessages.removeAt(chatMessages.size - 1)
                        getActivity().runOnUiThread { notifyDataSetChanged() }
                    }
                }
            }
        }, 2000)
    }

    private fun setBackgroundShape(tvUserContent: View?, tvMerchantContent: View?, msg: ChatMessageDetail) {
        // Owner "0" styles tvUserContent with the merchant drawables. blockPosition 1 is first, 2
        // middle and 3 last in a run; any other value gets the single-bubble shape.
        if (msg.getOwner()?.equals("0") == true) {
            if (msg.blockPosition == 3) {
                tvUserContent?.setBackgroundResource(R.drawable.bg_text_last_message_from_merchant)
            } else if (msg.blockPosition == 2) {
                tvUserContent?.setBackgroundResource(R.drawable.bg_text_middle_from_merchant)
            } else if (msg.blockPosition == 1) {
                tvUserContent?.setBackgroundResource(R.drawable.bg_text_first_message_from_merchant)
            } else {
                tvUserContent?.setBackgroundResource(R.drawable.bg_text_single_short_from_merchant)
            }
        } else {
            if (msg.blockPosition == 3) {
                tvMerchantContent?.setBackgroundResource(R.drawable.bg_text_last_message_from_user)
            } else if (msg.blockPosition == 2) {
                tvMerchantContent?.setBackgroundResource(R.drawable.bg_text_middle_from_user)
            } else if (msg.blockPosition == 1) {
                tvMerchantContent?.setBackgroundResource(R.drawable.bg_text_first_message_from_user)
            } else {
                tvMerchantContent?.setBackgroundResource(R.drawable.bg_text_single_short_from_user)
            }
        }
    }

    private fun setMessageAvatar(merchantAvatar: SendoChatAvatar?, show: Boolean, position: Int) {
        merchantAvatar?.setAvatar(mAvatar, mFullname, position)
        if (show) {
            merchantAvatar?.setVisibility(View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the avatar's space, so bubbles in a run stay
            // aligned.
            merchantAvatar?.setVisibility(View.INVISIBLE)
        }
    }



}
