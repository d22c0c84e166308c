package com.renrilor.framework.adapters

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlano.core.util2.StringUtils2
import com.garlano.seller.baseui.view.common.SAvatar
import com.garlano.seller.core.router.PageNavigator
import com.renrilor.R
import com.renrilor.framework.fragments.ChatDetailFragment
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageListing
import com.renrilor.view.chat.XmppChat
import com.renrilor.view.chat.item.WidgetChatBotButtons
import com.renrilor.view.chat.item.WidgetChatBotQuickReplies
import java.util.Timer
import java.util.regex.Pattern

class ChatDetailAdapter(private val activity: Activity, private var router: PageNavigator): BaseAdapter() {

    private class BotQuickRepliesVH {
        var widgetChatBotQuickReplies: WidgetChatBotQuickReplies? = null
    }

    private class BotButtonsVH {
        var widgetChatBotButtons: WidgetChatBotButtons? = null
    }

    private var lastViewHolder: MainVH? = null
    private var showTyping: Boolean = false
    private var partnerStatus: Boolean = false
    /**
     * Starts at DB_STATE_LOAD_HOT (0).
     */
    private var dbStateLoad: Int = 0

    private var mShopAvatar: String? = null
    @JvmField
    var mAvatar: String = ""
    private var mFullname: String = ""
    private var isChiDai: Boolean? = false

    private var mChatDetailFragment: ChatDetailFragment? = null
    private var typingTimer: Timer? = null
    private var mItemClickListener: ItemClickListener? = null
    private var mItemTouchListener: ItemTouchListener? = null
    private var mGoOutsideListener: GoOutsideListener? = null
    private var mPostbackButtonClickListener: PostbackButtonClickListener? = null
    private val chatMessages: ArrayList<ChatMessageDetail> = ArrayList()

    /**
     * The LinkedHashSet keeps image URLs in insertion order and drops duplicates.
     */
    private val mSlideUrls: MutableSet<String> = LinkedHashSet()

    private val widthScreen = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080 * 3 / 5 =
     * 648 px.
     */
    private val imageMaxWidth: Int = widthScreen * 3 / 5
    @JvmField
    var isFirstCreated = true
    @JvmField
    var isVisibleToUser = true
    private val mWidthScreen = Resources.getSystem().displayMetrics.widthPixels

    interface ItemClickListener {
        fun onClickItem(position: Int, localId: String, imageUrlIds: Set<String?>)

        fun onClickItemSendError(position: Int, text: String, contactUri: Uri)
    }

    interface GoOutsideListener {
        fun onGoOut()
    }

    interface ItemTouchListener {
        fun onTouchItem(position: Int)
    }

    interface PostbackButtonClickListener {
        fun onPostbackClick(payload: String, title: String, isYesOrNoQuestion: Boolean? = false)
        fun onPostProductClick(productId: String)
    }

    private fun cancelScheduleHideTyping() {
        // A cancelled Timer accepts no more tasks, so a new Timer is needed to schedule hiding
        // again.
        if (typingTimer != null) {
            typingTimer?.cancel()
            typingTimer?.purge()
        }
    }

    // Returns the number of emoji (surrogate pairs) when the message holds nothing but one or two of them, else 0.
    private fun countEmoji(message: String): Int {
        val messageChars = message.toCharArray()
        var count = 0
        val api = Build.VERSION.SDK_INT
        // Below API 19 the loop is skipped, so count stays 0 and the result is 0; an empty message
        // also gives 0.
        if (api >= 19) {
            for (messageChar in messageChars) {
                val messageCharUnicodeBlock = Character.UnicodeBlock.of(messageChar)
                if (messageCharUnicodeBlock == Character.UnicodeBlock.HIGH_SURROGATES || messageCharUnicodeBlock == Character.UnicodeBlock.LOW_SURROGATES) {
                    // Letting count reach 4 admits exactly two surrogate pairs; a fifth surrogate
                    // char returns 0. For example, two emoji are 4 chars, so 4 / 2 = 2; an odd
                    // count such as 3 rounds down to 1.
                    if (count / 2 < 2) {
                        ++count
                        continue
                    } else {
                        return 0
                    }
                } else {
                    // Any non-surrogate char, including a space or plain letter next to an emoji,
                    // makes the whole message count as 0.
                    count = 0
                    return count
                }
            }
        }
        return count / 2
    }

    private fun createImageRequestListener(progressBar: ProgressBar): RequestListener<*> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                // The bar is hidden on both success and failure; returning false lets Glide still
                // apply the resource or error handling to the target.
                progressBar.visibility = View.GONE
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                progressBar.visibility = View.GONE
                return false
            }
        }
    }

    private fun detectUrlSendo(text: String?, colorCode: String?): ChatTextLink {
        val chatTextLink = ChatTextLink()
        val listLink = ArrayList<String>()
        // The last character class leaves out . , ; : ! ? so punctuation that ends a sentence
        // stays outside the link.
        val urlPattern = Pattern.compile("(https?|ftp|file):\\/\\/(www.marketplace.example?|marketplace.example?|pilot.marketplace.example?)[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#\\/%=~_|]")
        val colorSpan = SpannableStringBuilder(text)
        val match = urlPattern.matcher(text)
        while (match.find()) {
            val matchStart = match.start(0)
            val matchEnd = match.end(0)
            val url = text?.substring(matchStart, matchEnd)
            if (!StringUtils2.isEmpty(url)) {
                listLink.add(url!!)
                // EXCLUSIVE_EXCLUSIVE keeps these spans from growing over text later inserted at
                // either edge of the URL.
                colorSpan.setSpan(URLSpan(this, url), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Only the value "1" gives white link text; any other value, including null, uses
                // the default body colour, or gray if no colour resolves.
                if (colorCode == "1") {
                    colorSpan.setSpan(ForegroundColorSpan(Color.WHITE), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    colorSpan.setSpan(ForegroundColorSpan(activity.resources?.getColor(com.garlano.module.R.color.color_text_default_body)  ?: Color.GRAY), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        chatTextLink.textSpan = colorSpan
        chatTextLink.links = listLink
        return chatTextLink
    }

    private fun getBotButtonsView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_bot_buttons, parent, false)
            val botButtonsVH = BotButtonsVH()
            botButtonsVH.widgetChatBotButtons?.setMAdapter(this)
            botButtonsVH.widgetChatBotButtons = convertView as WidgetChatBotButtons
            convertView.tag = botButtonsVH
        }
        val chatMessage = chatMessages[position]
        // A recycled view keeps the holder set at inflation, so adapter, listener and data are
        // re-applied here on every bind.
        val vh = convertView.tag as BotButtonsVH
        vh.widgetChatBotButtons?.setMAdapter(this)
        vh.widgetChatBotButtons?.setPostbackButtonClickListener(getMPostbackButtonClickListener())
        // The second argument is true only for the last message in the list.
        vh.widgetChatBotButtons?.updateData(chatMessage, position == chatMessages.size - 1, this.mAvatar, this.getMFullname(), XmppChat.getInstance().shopID, this.isChiDai() ?: false)
        return convertView
    }

    private fun getBotNotImplementedView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_bot_not_implemented, parent, false)
        }
        return convertView
    }

    private fun getBotQuickRepliesView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_bot_quick_replies, parent, false)
            val vh = BotQuickRepliesVH()
            vh.widgetChatBotQuickReplies = convertView as WidgetChatBotQuickReplies
            vh.widgetChatBotQuickReplies?.setMAdapter(this@ChatDetailAdapter)
            // The listener is bound only when the view is inflated, so a later change to
            // mPostbackButtonClickListener reaches only newly inflated views. The button view
            // instead rebinds it on every call.
            vh.widgetChatBotQuickReplies?.setPostbackButtonClickListener(mPostbackButtonClickListener)
            convertView.tag = vh
        }
        val vh = convertView.tag as BotQuickRepliesVH
        val chatMessage = chatMessages[position]
        vh.widgetChatBotQuickReplies?.setMAdapter(this)
        vh.widgetChatBotQuickReplies?.updateData(chatMessage, position == chatMessages.size - 1, this.mAvatar, this.getMFullname(), this.isChiDai() ?: false)
        return convertView
    }

    private fun getChatTypingView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_typing, parent, false)
            val vh = BotTypingVH()
            vh.ivPartnerAvatar = convertView.findViewById<View>(R.id.ivChatDetailPartnerAvatar) as SAvatar?
            vh.vTyping1 = convertView.findViewById(R.id.vTyping1)
            vh.vTyping2 = convertView.findViewById(R.id.vTyping2)
            vh.vTyping3 = convertView.findViewById(R.id.vTyping3)

            // Animators are built once per inflated view and kept in the holder, so recycled
            // typing rows reuse them rather than building new ones.
            vh.animTyping1 = ObjectAnimator.ofPropertyValuesHolder(vh.vTyping1, PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f))
            vh.animTyping2 = ObjectAnimator.ofPropertyValuesHolder(vh.vTyping2, PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f))
            vh.animTyping3 = ObjectAnimator.ofPropertyValuesHolder(vh.vTyping3, PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f))

            convertView.tag = vh
        }
        if (convertView != null) {
            val vh = convertView.tag as BotTypingVH
            vh.ivPartnerAvatar?.visibility = View.VISIBLE
            vh.ivPartnerAvatar?.setImageUrl(ChatMessageListing.partnerAvatarUrl)
            vh.animTyping1?.repeatCount = ObjectAnimator.INFINITE
            vh.animTyping1?.repeatMode = ObjectAnimator.REVERSE
            vh.animTyping1?.duration = 600
            vh.animTyping2?.repeatCount = ObjectAnimator.INFINITE
            vh.animTyping2?.repeatMode = ObjectAnimator.REVERSE
            vh.animTyping2?.duration = 600
            vh.animTyping3?.repeatCount = ObjectAnimator.INFINITE
            vh.animTyping3?.repeatMode = ObjectAnimator.REVERSE
            vh.animTyping3?.duration = 600

            // Each dot grows to 2x and back over 600 ms each way; start delays of 0, 200 and 400
            // ms make the three dots pulse one after another.
            vh.animTyping1?.startDelay = 0
            vh.animTyping2?.startDelay = 200
            vh.animTyping3?.startDelay = 400
            vh.animTyping1?.start()
            vh.animTyping2?.start()
            vh.animTyping3?.start()
        }
        return convertView
    }

    class ChatTextLink {
        var textSpan: SpannableStringBuilder? = null
        var links: ArrayList<String>? = null
        fun hasLink(): Boolean {
            // A null or empty list both count as having no link.
            return if (links != null) links!!.size > 0 else false
        }
    }

    companion object {
        const val PAYLOAD_TIME_CHANGE = 0
        const val PAYLOAD_SENT_STATUS_CHANGE = 1
        const val PAYLOAD_POS_CHANGE = 2

        const val DB_STATE_LOAD_HOT = 0
        const val DB_STATE_END_HOT = 1
        const val DB_STATE_WAIT_WC = 2
        const val DB_STATE_LOAD_WC = 3
        const val DB_STATE_END_WC = 4
        /**
         * View types run from 0 to 14 with no gaps. BaseAdapter needs each item's type to be at
         * least 0 and below the view type count.
         */
        const val CHAT_MESSAGE_TYPE_IMAGE = 0
        const val CHAT_MESSAGE_TYPE_QUOTE = 1
        const val CHAT_MESSAGE_TYPE_ORDER = 2
        const val CHAT_MESSAGE_TYPE_VOUCHER = 3

        const val CHAT_MESSAGE_TYPE_PLAIN_TEXT = 4
        const val CHAT_MESSAGE_TYPE_TOPIC = 5
        const val CHAT_MESSAGE_TYPE_RATING_ORDER = 6
        const val CHAT_MESSAGE_TYPE_SYSTEM_MESS = 7
        const val CHAT_MESSAGE_TYPE_PRODUCTS = 8
        const val CHAT_MESSAGE_TYPE_BOT_TEXT = 9
        const val CHAT_MESSAGE_TYPE_BOT_BUTTONS = 10
        const val CHAT_MESSAGE_TYPE_NOT_IMPLEMENTED = 11
        const val CHAT_MESSAGE_TYPE_TYPING = 12
        const val CHAT_MESSAGE_TYPE_BOT_QUICK_REPLIES = 13
        const val CHAT_MESSAGE_TYPE_LINK_PREVIEW = 14
    }

}
