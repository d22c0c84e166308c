/*
 * Backs the chat detail list: it keeps one ordered list of ChatMessageDetail rows and picks a view
 * type for each row in getItemViewType. getView then hands the row to a builder for that type,
 * which inflates a layout once, stores a holder in the view's tag and binds it again each time the
 * view is recycled. Messages enter through addMessage (one live message, appended) and addMessages
 * (a page of history, prepended). Either path may expand a message into extra link-preview or
 * order-rating rows, then calls updateFirstOfBlock to recompute the day, block and side flags that
 * every builder reads. A trailing typing row is added for some outgoing messages and removed by a
 * two-second timer or by the next addMessage, while bad-word marking, resend and seen updates edit
 * the same list and then refresh it with notifyDataSetChanged.
 */
package com.renrilor.framework.adapters

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.item.ChatVoucherBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.drawee.view.SimpleDraweeView
import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.StringUtils2
import com.garlano.core.util2.TextFormatter
import com.garlano.core.util2.ViewAnimator
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.seller.baseui.util.common.DateFormatter
import com.garlano.seller.baseui.view.common.SAvatar
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.helper.formatFloatWithDots
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.order.features.model.OrderAttribute
import com.garlano.seller.sku.features.fragments.newlist.ProductListPresenter2
import com.renrilor.MasterActivity
import com.renrilor.R
import com.renrilor.framework.fragments.ChatDetailFragment
import com.renrilor.model.ChatMessageBot
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageListing
import com.renrilor.model.ChatMessageObject
import com.renrilor.model.ChatMessageObjectItem
import com.renrilor.model.ChatProduct
import com.renrilor.router.Router
import com.renrilor.util.AdapterWidthMeasurer
import com.renrilor.util.DateUtils2 as ChatDateUtils
import com.renrilor.view.chat.ChatUtils
import com.renrilor.view.chat.XmppChat
import com.renrilor.view.chat.customview.SendoChatAvatar
import com.renrilor.view.chat.item.WidgetChatBotButtons
import com.renrilor.view.chat.item.WidgetChatBotQuickReplies
import com.renrilor.view.chat.item.WidgetChatImage
import com.renrilor.view.chat.item.WidgetChatQuote
import com.renrilor.view.chat.item.WidgetLinkPreview
import com.renrilor.view.chat.item.WidgetOrderChat
import com.renrilor.view.chat.item.WidgetOrderRatingChat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import org.jivesoftware.smack.util.StringUtils

/**
 * Adapter of the chat detail list (ChatDetailFragment): one row kind per message kind (text,
 * images, quotes, orders and order ratings, vouchers, products, topics, system messages, link
 * previews, bot buttons and quick replies, typing), each kind keeping its own holder in the row
 * view's tag.
 */
class ChatDetailAdapter(val activity: Activity, var router: PageNavigator) : BaseAdapter() {
    /**
     * Holder kept in the tag of a quick-replies row; the inflated root is itself the
     * WidgetChatBotQuickReplies, so the field points at the row view.
     */
    private class BotQuickRepliesVH {
        var widgetChatBotQuickReplies: WidgetChatBotQuickReplies? = null
    }

    /**
     * Holder kept in the tag of a bot-buttons row; the inflated root is cast to
     * WidgetChatBotButtons and stored here.
     */
    private class BotButtonsVH {
        var widgetChatBotButtons: WidgetChatBotButtons? = null
    }

    var lastViewHolder: MainVH? = null

    /**
     * Read by the image, order and link-preview builders; order and link-preview rows are told
     * they are the newest row only when this is false and they sit at the end of the list.
     */
    var showTyping: Boolean = false

    /**
     * Value last passed to updateStatus; updateLastMessageStatusToSeen uses it in the condition
     * that decides whether outgoing rows are marked seen.
     */
    private var partnerStatus: Boolean = false

    /**
     * Loading state set through setDbStateLoad; addMessages runs the seen update for every value
     * except 0 (DB_STATE_LOAD_HOT).
     */
    private var dbStateLoad: Int = 0

    private var mShopAvatar: String? = null

    /**
     * Partner avatar used by every partner avatar this adapter draws. addMessages copies it from
     * the first owner "0" message that carries one, and only while it is still empty, so a value
     * set earlier is kept.
     */
    @JvmField
    var mAvatar: String = ""

    /**
     * Partner name given to avatars and widgets next to mAvatar, and filled by addMessages in the
     * same way; updateLastMessageStatusToSeen returns at once while it is empty.
     */
    var mFullname: String? = null

    /**
     * Handed to the quote and bot widgets as it stands; the bot-buttons and quick-replies widgets
     * receive false while it is null.
     */
    var isChiDai: Boolean? = null

    /**
     * Set by setFragment; hideGallery, hideMoreInputLayout and resendMsg call into it and do
     * nothing while it is null.
     */
    private var mChatDetailFragment: ChatDetailFragment? = null

    /**
     * Timer of the pending typing-row removal; scheduleHideTyping replaces it and
     * cancelScheduleHideTyping stops it.
     */
    var typingTimer: Timer? = null

    private var mItemClickListener: ItemClickListener? = null

    /**
     * Receives the position of each touched row from the touch listener that getView puts on every
     * row.
     */
    private var mItemTouchListener: ItemTouchListener? = null

    /**
     * Notified just before the adapter routes away to an order or product page from a topic,
     * order-rating or voucher row.
     */
    var mGoOutsideListener: GoOutsideListener? = null

    /**
     * Handed to bot-button widgets on every bind, but to quick-reply widgets only when their row
     * is inflated.
     */
    var mPostbackButtonClickListener: PostbackButtonClickListener? = null

    /**
     * Rows in display order, oldest first: history is inserted at index 0 and live messages are
     * appended. getCount, getItem and every builder index straight into it by list position.
     * Besides real messages it holds rows the adapter derives from them: link previews, order
     * ratings and the typing indicator.
     */
    private val chatMessages: ArrayList<ChatMessageDetail> = ArrayList()

    private val mSlideUrls: MutableSet<String> = LinkedHashSet()

    /**
     * Physical screen width in pixels from the system resources rather than this activity's
     * window; on a 1080 px screen imageMaxWidth is 1080 * 3 / 5 = 648.
     */
    private val widthScreen = Resources.getSystem().displayMetrics.widthPixels

    private val imageMaxWidth: Int = widthScreen * 3 / 5

    @JvmField
    var isFirstCreated = true

    @JvmField
    var isVisibleToUser = true

    /**
     * The same system screen width read again; product rows take 2 / 7 of it as the width of each
     * product card.
     */
    private val mWidthScreen = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Callback for taps on image rows (position, URL and the set of image URLs) and on rows that
     * failed to send.
     */
    interface ItemClickListener {
        fun onClickItem(position: Int, imageUrl: String, imageUrlIds: Set<String?>)

        fun onClickItemSendError(position: Int, text: String, contactUri: Uri)
    }

    interface GoOutsideListener {
        fun onGoOut()
    }

    interface ItemTouchListener {
        fun onTouchItem(position: Int)
    }

    /**
     * Receives taps on bot buttons and quick replies, either as a postback with title and payload
     * or as a product URL.
     */
    interface PostbackButtonClickListener {
        fun onPostbackClick(
            title: String?,
            payload: String?,
            replyInHidden: Boolean? = false
        )

        fun onPostProductClick(url: String?)
    }

    /**
     * Stops a pending typing-row removal; purge drops the cancelled task from the timer's queue.
     * The field keeps the old timer until scheduleHideTyping replaces it.
     */
    private fun cancelScheduleHideTyping() {
        if (typingTimer != null) {
            typingTimer?.cancel()
            typingTimer?.purge()
        }
    }

    // Returns the number of emoji (surrogate pairs) when the message holds nothing but one or two of them, else 0.
    private fun countEmoji(message: String): Int {
        // Trace: one emoji is two surrogate chars, so count reaches 2 and 2 / 2 = 1 is returned;
        // two emoji reach 4 and give 2. A fifth surrogate char finds count / 2 == 2 and returns 0.
        // Any non-surrogate char, such as a letter or space, returns 0 at once, and an empty
        // string also gives 0.
        val messageChars = message.toCharArray()
        var count = 0
        // Below API 19 the loop is skipped and count stays 0, so on such devices no message is
        // ever treated as emoji-only.
        val api = Build.VERSION.SDK_INT
        if (api >= 19) {
            for (messageChar in messageChars) {
                val messageCharUnicodeBlock = Character.UnicodeBlock.of(messageChar)
                if (messageCharUnicodeBlock == Character.UnicodeBlock.HIGH_SURROGATES || messageCharUnicodeBlock == Character.UnicodeBlock.LOW_SURROGATES) {
                    if (count / 2 < 2) {
                        ++count
                        continue
                    } else {
                        return 0
                    }
                } else {
                    count = 0
                    return count
                }
            }
        }
        return count / 2
    }

    /**
     * Both callbacks hide the progress bar and return false, so Glide still hands the drawable or
     * the failure to its target in the usual way.
     */
    private fun createImageRequestListener(progressBar: ProgressBar): RequestListener<*> {
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                progressBar.visibility = View.GONE
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                progressBar.visibility = View.GONE
                return false
            }
        }
    }

    /**
     * Marks each URL on the hosts in urlPattern with a clickable URLSpan and a color, and returns
     * the styled text together with the matched URLs in order, duplicates kept. colorCode is the
     * message owner: "1", the seller's own bubble, colors links white, while any other value uses
     * the default body color, or grey when the resources are unavailable. Callers store textSpan
     * on the message and use links to add preview rows.
     */
    private fun detectUrlSendo(text: String?, colorCode: String?): ChatTextLink {
        val chatTextLink = ChatTextLink()
        val listLink = ArrayList<String>()
        // The last character class leaves out ., ;, !, ? and similar marks, so a URL that ends a
        // sentence is matched without the closing period.
        val urlPattern = Pattern.compile("(https?|ftp|file):\\/\\/(www.marketplace.example?|marketplace.example?|pilot.marketplace.example?)[-a-zA-Z0-9+&@#\\/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#\\/%=~_|]")
        val colorSpan = SpannableStringBuilder(text)
        val match = urlPattern.matcher(text)
        while (match.find()) {
            val matchStart = match.start(0)
            val matchEnd = match.end(0)
            val url = text?.substring(matchStart, matchEnd)
            if (!StringUtils2.isEmpty(url)) {
                listLink.add(url!!)
                colorSpan.setSpan(URLSpan(this, url), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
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

    /**
     * Bot-button rows are the WidgetChatBotButtons itself. On every bind the adapter and the
     * postback listener are set again, so a recycled row always carries the current listener; the
     * widget also learns whether the row is the newest one and gets the avatar, name, shop id and
     * isChiDai.
     */
    private fun getBotButtonsView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_bot_buttons, parent, false)
            val botButtonsVH = BotButtonsVH()
            botButtonsVH.widgetChatBotButtons?.mAdapter = this
            botButtonsVH.widgetChatBotButtons = convertView as WidgetChatBotButtons
            convertView.tag = botButtonsVH
        }
        val chatMessage = chatMessages[position]
        val vh = convertView.tag as BotButtonsVH
        vh.widgetChatBotButtons?.mAdapter = this
        vh.widgetChatBotButtons?.setPostbackButtonClickListener(mPostbackButtonClickListener)
        vh.widgetChatBotButtons?.updateData(chatMessage, position == chatMessages.size - 1, this.mAvatar, this.mFullname, XmppChat.getInstance().shopID, this.isChiDai ?: false)
        return convertView
    }

    /**
     * Row for bot messages that have neither a button template nor text; the layout is shown as it
     * is and no message data is bound.
     */
    private fun getBotNotImplementedView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_bot_not_implemented, parent, false)
        }
        return convertView
    }

    /**
     * The postback listener is attached only when a row is inflated, so
     * setPostbackButtonClickListener must run before quick-reply rows are created to reach all of
     * them. The adapter and the newest-row flag are refreshed on every bind.
     */
    private fun getBotQuickRepliesView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_bot_quick_replies, parent, false)
            val vh = BotQuickRepliesVH()
            vh.widgetChatBotQuickReplies = convertView as WidgetChatBotQuickReplies
            vh.widgetChatBotQuickReplies?.mAdapter = this@ChatDetailAdapter
            vh.widgetChatBotQuickReplies?.setPostbackButtonClickListener(mPostbackButtonClickListener)
            convertView.tag = vh
        }
        val vh = convertView.tag as BotQuickRepliesVH
        val chatMessage = chatMessages[position]
        vh.widgetChatBotQuickReplies?.mAdapter = this
        vh.widgetChatBotQuickReplies?.updateData(chatMessage, position == chatMessages.size - 1, this.mAvatar, this.mFullname, this.isChiDai ?: false)
        return convertView
    }

    /**
     * Builds the typing row: three dots, each scaling to twice its size and back without end, 600
     * ms per leg. The animators are created once per inflated row but started again on every bind.
     * The avatar always shows the bot avatar URL, whatever the partner is.
     */
    private fun getChatTypingView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_typing, parent, false)
            val vh = BotTypingVH()
            vh.ivPartnerAvatar = convertView.findViewById<View>(R.id.ivChatDetailPartnerAvatar) as SAvatar?
            vh.vTyping1 = convertView.findViewById(R.id.vTyping1)
            vh.vTyping2 = convertView.findViewById(R.id.vTyping2)
            vh.vTyping3 = convertView.findViewById(R.id.vTyping3)

            vh.animTyping1 = ObjectAnimator.ofPropertyValuesHolder(vh.vTyping1, PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f))
            vh.animTyping2 = ObjectAnimator.ofPropertyValuesHolder(vh.vTyping2, PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f))
            vh.animTyping3 = ObjectAnimator.ofPropertyValuesHolder(vh.vTyping3, PropertyValuesHolder.ofFloat(View.SCALE_X, 2.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 2.0f))

            convertView.tag = vh
        }
        if (convertView != null) {
            val vh = convertView.tag as BotTypingVH
            vh.ivPartnerAvatar?.visibility = View.VISIBLE
            vh.ivPartnerAvatar?.setImageUrl(ChatMessageListing.botAvatarUrl)
            vh.animTyping1?.repeatCount = ObjectAnimator.INFINITE
            vh.animTyping1?.repeatMode = ObjectAnimator.REVERSE
            vh.animTyping1?.duration = 600
            vh.animTyping2?.repeatCount = ObjectAnimator.INFINITE
            vh.animTyping2?.repeatMode = ObjectAnimator.REVERSE
            vh.animTyping2?.duration = 600
            vh.animTyping3?.repeatCount = ObjectAnimator.INFINITE
            vh.animTyping3?.repeatMode = ObjectAnimator.REVERSE
            vh.animTyping3?.duration = 600

            // Start delays of 0, 200 and 400 ms stagger the three dots, so they pulse one after
            // another instead of together.
            vh.animTyping1?.startDelay = 0
            vh.animTyping2?.startDelay = 200
            vh.animTyping3?.startDelay = 400
            vh.animTyping1?.start()
            vh.animTyping2?.start()
            vh.animTyping3?.start()
        }
        return convertView
    }

    /**
     * Result of detectUrlSendo: the styled text plus the matched URLs; hasLink is true only for a
     * non-null, non-empty list.
     */
    class ChatTextLink {
        var links: ArrayList<String>? = null
        var textSpan: SpannableStringBuilder? = null

        fun hasLink(): Boolean {
            val links = this.links
            return if (links != null) links.size > 0 else false
        }
    }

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
        // The popup's content width is 1.5 times the widest measured entry, e.g. a 120 px label
        // gives a 180 px popup.
        val itemWidth = AdapterWidthMeasurer.getInstance().measureMaxWidth(adapter, activity)
        popupWindow.anchorView = anchor
        popupWindow.setContentWidth((itemWidth * 1.5).toInt())
        popupWindow.isModal = true
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        // Position 0 is the only entry, the copy action; the copied text prefers the message
        // object's title and falls back to the raw content. Any tap dismisses the popup.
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
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    /**
     * Image rows are the WidgetChatImage itself and get this adapter once, when inflated. Each
     * bind passes the message, its position, whether it is the newest row, the partner avatar and
     * name, the shop id and showTyping.
     */
    private fun getImageView(position: Int, inputConvertView: View?, parent: ViewGroup?): View {
        var convertView = inputConvertView
        if (convertView == null) {
            val itemView = LayoutInflater.from(activity).inflate(R.layout.widget_chat_image, parent, false)
            convertView = itemView
            val holderIm = ImageVH()
            holderIm.widgetChatImage = convertView as WidgetChatImage
            holderIm.widgetChatImage?.mChatAdapter = this
            convertView.setTag(holderIm)
        }
        val holder = convertView.tag as ImageVH

        val dataItem = chatMessages[position]
        holder.widgetChatImage?.updateData(
            dataItem, position == chatMessages.size - 1, position, mAvatar, mFullname,
            XmppChat.getInstance().shopID, showTyping
        )
        return convertView
    }

    /**
     * Order rows count as the newest only at the end of the list and while showTyping is false;
     * the widget gets this adapter once, when the row is inflated.
     */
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

    /**
     * Binds a plain text row, whose layout holds an outgoing (seller) side and an incoming side,
     * exactly one of them visible. The order of steps matters: the status panels are hidden first,
     * handleEmojiText then sizes the text and decides whether a bubble is drawn, and only then is
     * the side chosen, the text set through makeUrlSendo and the time label wired to toggle on
     * tap.
     */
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
                tvMsgStatusFailed = convertView?.findViewById(com.renrilor.R.id.tvMessageStatusFailed)

            }
            convertView?.setTag(holder)
        }

        convertView?.run {
            val holder = convertView!!.tag as PlainTextVH

            val data = chatMessages[position]

            // isFirstOfDay comes from updateFirstOfBlock; only the first row of each day shows the
            // day label.
            if (data.isFirstOfDay) {
                holder.tvMsgDate?.text =
                    DateUtils2.formatDayLabel(data.timestamp)
                holder.tvMsgDate?.visibility = View.VISIBLE
            } else {
                holder.tvMsgDate?.visibility = View.GONE
            }

            // A recycled row may still show another message's status, so all three panels start
            // hidden and at most one is shown again below.
            holder.llMsgStatusFailed?.visibility = View.GONE
            holder.llMsgStatusSent?.visibility = View.GONE
            holder.llMsgStatusSeen?.visibility = View.GONE

            // handleEmojiText returns true for a message made of one or two emoji only; such
            // messages get no bubble, so the flag is stored on the message and read further down.
            val onlyText = !handleEmojiText(holder.buyerMessage, holder.sellerMessage, data)
            chatMessages[position].needBackgroundShape = onlyText

            // "1" marks a message sent by the seller
            if (data.owner == "1") {
                holder.sellerMsgTime?.visibility = View.GONE

                holder.chatSelRow?.visibility = View.VISIBLE
                holder.chatBuyRow?.visibility = View.GONE

                // A row marked bad by badwordHandler always shows the failure panel, with its
                // errorReason or the generic cannot-send text.
                if (data.isBad) {
                    holder.llMsgStatusFailed?.visibility = View.VISIBLE
                    holder.tvMsgStatusFailed?.text = data.errorReason
                        ?: this@ChatDetailAdapter.activity.getString(R.string.label_cannot_sent)
                } else {
                    // Sent and seen marks appear only on the newest row of the whole list; older
                    // rows can show only a failure (readStatus -1). For example readStatus 1 at
                    // the last position shows the seen panel, while the same value two rows higher
                    // shows nothing.
                    if (position == count - 1) {
                        if (data.readStatus == 0) {
                            holder.llMsgStatusSent?.visibility = View.VISIBLE
                        } else if (data.readStatus == 1) {
                            holder.llMsgStatusSeen?.visibility = View.VISIBLE
                        } else if (data.readStatus == -1) {
                            holder.tvMsgStatusFailed?.text = data.errorReason
                                ?: this@ChatDetailAdapter.activity.getString(R.string.label_cannot_sent)
                            holder.llMsgStatusFailed?.visibility = View.VISIBLE
                        }
                    } else if (data.readStatus == -1) {
                        holder.tvMsgStatusFailed?.text = data.errorReason
                            ?: this@ChatDetailAdapter.activity.getString(R.string.label_cannot_sent)
                        holder.llMsgStatusFailed?.visibility = View.VISIBLE
                    } else {
                        holder.llMsgStatusFailed?.visibility = View.GONE
                    }
                }
                // Tapping the failure panel hands this row's message to resendMsg, which removes
                // it from the list before asking the fragment to send it again.
                holder.llMsgStatusFailed?.setOnClickListener { resendMsg(chatMessages[position]) }
                // LinkMovementMethod lets the ClickableSpans set by makeUrlSendo receive taps;
                // without it the links would draw but not open.
                holder.sellerMessage?.movementMethod = LinkMovementMethod.getInstance()
                holder.sellerMessage?.isClickable = true

                // The message object's title wins over the raw content; owner code 1 makes the
                // links white on the seller's bubble.
                holder.sellerMessage?.text = makeUrlSendo(data.chatMessageObject?.title ?: data.content, 1)
                holder.sellerMsgTime?.text = DateUtils2.formatTimeAgo(data.timestamp)

                // The time label is hidden at first, and each tap on the bubble or its text fades
                // it in or out over 500 ms, depending on its visibility at that moment.
                val sellerMsgTime = holder.sellerMsgTime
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
                // Only the last message of a partner run shows the avatar; the others use
                // INVISIBLE rather than GONE so every bubble keeps the same indent. partnerId must
                // be non-null and parse as an integer here, or the bind throws.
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

    private class QuoteVH {
        var widgetChatQuote: WidgetChatQuote? = null
    }

    private class OrderRatingVH {
        var widgetOrderRatingChat: WidgetOrderRatingChat? = null
    }

    /**
     * Binds a products message as a horizontal list of product cards, each 2 / 7 of the screen
     * wide (308 px on a 1080 px screen), on the outgoing side for owner "1" and on the incoming
     * side otherwise. A new ChatProductsListItemAdapter and layout manager are made on every bind.
     * With a null product list only the date label and the cleared status panels are bound.
     */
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

                val adapter = ChatProductsListItemAdapter(activity, chatProducts, mWidthScreen * 2 / 7, chatMessage.owner == "0")
                val llm = LinearLayoutManager(activity)
                llm.orientation = LinearLayoutManager.HORIZONTAL

                // if out bound add view out right
                if (chatMessage.owner == "1") {
                    // get seen message from me
                    if (position == count - 1) {
                        if (chatMessage.readStatus == 0) {
                            mQuoteVH.llMsgStatusSent?.visibility = View.VISIBLE
                        } else if (chatMessage.readStatus == 1) {
                            mQuoteVH.llMsgStatusSeen?.visibility = View.VISIBLE
                        } else if (chatMessage.readStatus == -1) {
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
                        // setMessageAvatar sets the visibility again from isLastOfBlock, which is
                        // true in this branch; partnerId must be non-null and numeric.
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

    /**
     * Quote rows are the WidgetChatQuote itself. An exception while binding is printed and caught,
     * so the row keeps whatever it showed before instead of stopping the list from drawing.
     */
    private fun getQuoteView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var cView: View? = convertView
        if (convertView == null) {
            cView = LayoutInflater.from(activity).inflate(R.layout.chat_rl_quote, parent, false)
            val quoteVH = QuoteVH()

            quoteVH.widgetChatQuote = cView as WidgetChatQuote
            cView.setTag(quoteVH)
        }
        val quoteVH = cView!!.tag as QuoteVH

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

    /**
     * Binds order-rating rows, which handleLinkPreview or addMessage build with the rating item
     * placed first in the message object's items. A new click listener is set on every bind. A
     * rating tap notifies mGoOutsideListener, opens the order detail page with that item's id as
     * orderNumber and, inside MasterActivity, resets the status bar theme and hides the action bar
     * line.
     */
    private fun getRatingOrderView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        var cView: View? = convertView
        if (convertView == null) {
            cView = LayoutInflater.from(activity).inflate(R.layout.widget_order_rating_chat, parent, false)
            val mViewHolder = OrderRatingVH()
            mViewHolder.widgetOrderRatingChat = cView as WidgetOrderRatingChat
            cView.tag = mViewHolder
        }
        val mViewHolder = cView!!.tag as OrderRatingVH

        // A position outside the list leaves the recycled row exactly as it was.
        if (position >= 0 && position < chatMessages.size) {
            // get chat message
            val chatMessage = chatMessages!![position]

            // The first item's id is the order number used when a rating is clicked. A message
            // with no item gives none, and the widget collapses its row.
            val messageObjectItem: ChatMessageObjectItem? = chatMessage.chatMessageObject?.items?.firstOrNull()


            mViewHolder.widgetOrderRatingChat?.updateData(position, position == chatMessages.size - 1, chatMessage, mAvatar, mFullname, XmppChat.getInstance().shopID)

            mViewHolder.widgetOrderRatingChat?.setListenerClickRating(object : WidgetOrderRatingChat.ListenerClickRating {
                override fun onClickItemRating(chatMessageObjectItem: ChatMessageObjectItem) {
                    if (mGoOutsideListener != null) {
                        mGoOutsideListener?.onGoOut()
                    }

                    val bundle = Bundle()
                    bundle.putString("orderNumber", messageObjectItem?.id)
                    router.startRoute(Router.orderDetailPage, bundle)

                    if (activity is MasterActivity) {
                        (activity as MasterActivity).applyStatusBarTheme(false)
                        (activity as MasterActivity).setActionBarLineVisible(false)
                    }
                }

                override fun onClickItemCloseRating(index: Int) {

                }

            })
        }


        return cView
    }

    private class ChatLinkPreviewVH(
        var widgetLinkPreview: WidgetLinkPreview,
    )

    /**
     * Link-preview rows are copies of a plain text message whose linkPreview holds one URL. The
     * widget counts as newest only at the end of the list while showTyping is false, and binding
     * errors are printed and skipped.
     */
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

            mHolder.widgetLinkPreview.updateData(chatMessage, !showTyping && position == chatMessages.size - 1, mAvatar, mFullname, XmppChat.getInstance().shopID)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cView
    }

    // Render system message
    private fun getSystemMessView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // Binds a system message: its HTML content, a time label from renderTime and a bubble
        // chosen by blockPosition. A tap on the row copies the voucher code of the first item,
        // when it has one. The timestamp must be non-null and numeric, while a null partnerId is
        // treated as 0.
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
            chatSystemVH = cView.tag as SystemVH
            if (position >= 0 && position < chatMessages.size) {
                // get chat message
                val chatMessage = chatMessages!![position]
                chatSystemVH?.tvTime?.text = renderTime(chatMessage?.timestamp!!.toLong())

                setMessageAvatar(chatSystemVH?.ivChatDetailPartnerAvatar, chatMessage.isLastOfBlock, (chatMessage.partnerId ?: "0").toInt())

                // Html.fromHtml turns the content's markup into styled text; a plain string shows
                // unchanged.
                chatSystemVH?.txtSystemMessage?.text = Html.fromHtml(chatMessage.content)

                // The listener is set again on each bind so it always copies from the message now
                // shown in this row.
                cView!!.setOnClickListener { v: View? ->
                    copyVoucherCode(chatMessage, Ref.ObjectRef<SystemVH>().apply { element = chatSystemVH }, Ref.ObjectRef<View>().apply { element = cView }, v!!)
                }

                setBackgroundShape(chatSystemVH?.txtSystemMessage, chatMessage)
            }
        }

        return cView
    }

    /**
     * Returns the remaining days, hours or minutes until the given time,
     * or the time formatted as HH:mm dd/MM/yyyy when less than a minute is left.
     *
     * @param timeStampLong: time in milliseconds
     */
    private fun getTimeRemain(timeStampLong: Long): String {
        val currentTime = System.currentTimeMillis()
        // Differences are truncated at each step: 90,000 s ahead gives 1,500 minutes, 25 hours and
        // 1 day, so the day text wins. 59 s ahead gives 0 minutes and falls through to the
        // formatted date, as does any time already past.
        val diffTime = (timeStampLong - currentTime) / 1000
        val diffMinute = diffTime / 60
        val diffHour = diffMinute / 60
        val diffDays = diffHour / 24
        return if (diffDays > 0) {
            String.format("Còn %d ngày", diffDays)
        } else if (diffHour > 0) {
            String.format("Còn %d giờ", diffHour)
        } else if (diffMinute > 0) {
            String.format("Còn %d phút", diffMinute)
        } else {
            DateUtils2.helper.formatMillisWithPattern(
                    timeStampLong,
                    true,
                    "HH:mm dd/MM/yyyy")
        }
    }

    /**
     * True only for http or https URLs, compared without case, whose host is the shop host in the
     * check or a subdomain of it. A string with no scheme or host, such as a bare path, returns
     * false.
     */
    private fun isShopUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        val host = uri.host ?: return false
        if (!scheme.equals("https", true) && !scheme.equals("http", true)) return false
        return host.equals("shop.example", true) || host.endsWith(".shop.example", true)
    }

    /**
     * Binds a topic row for a product, order, livestream or shop. The first item feeds the name,
     * prices, option label and image, and the topic type then decides which parts show and what a
     * tap on the content opens. Any exception while binding is printed and caught, which can leave
     * the row partly bound.
     */
    private fun getTopicView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (convertView == null) {
            val viewHolder = TopicVH()
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_topic, parent, false)
            viewHolder.imgProduct = convertView.findViewById(R.id.ivTopicProductImage)
            viewHolder.contentWrapper = convertView.findViewById(R.id.llTopicContent)
            viewHolder.tvMsgDate = convertView.findViewById(R.id.tvTopicTimestamp)
            viewHolder.llOrderName = convertView.findViewById(R.id.llOrderIncrement)
            viewHolder.tvOrderName = convertView.findViewById(R.id.tvTopicOrderIncrement)
            viewHolder.tvTopicOrderContent = convertView.findViewById(R.id.tvTopicOrderContent)
            viewHolder.tvOrderPrice = convertView.findViewById(R.id.tvTopicOrderPrice)
            viewHolder.tvProductName = convertView.findViewById(R.id.tvTopicProductName)
            viewHolder.tvFinalPrice = convertView.findViewById(R.id.tvTopicFinalPrice)
            viewHolder.tvPrice = convertView.findViewById(R.id.tvTopicPrice)
            viewHolder.tvSelectedAttribute = convertView.findViewById(R.id.tvProductSeletedAttributeLabel)
            convertView.tag = viewHolder
        }
        if (convertView != null) {
            val vh = convertView.tag as TopicVH
            val chatMessage = chatMessages[position]
            val chatMessageTopic = chatMessage.chatMessageTopic
            if (chatMessage.isFirstOfDay) {
                if (vh.tvMsgDate != null) {
                    vh.tvMsgDate!!.visibility = View.VISIBLE
                }
                if (vh.tvMsgDate != null) {
                    vh.tvMsgDate!!.text = DateUtils2.helper.formatDayLabel(chatMessage.timestamp)
                }
            } else {
                if (vh.tvMsgDate != null) {
                    vh.tvMsgDate!!.visibility = View.GONE
                }
            }
            // With no items or no type the content block is hidden and the row returns early; the
            // day label above has already been bound.
            if (chatMessageTopic.items == null || chatMessageTopic.items!!.size <= 0 || chatMessageTopic.type == null) {
                if (vh.contentWrapper != null) {
                    vh.contentWrapper!!.visibility = View.GONE
                }
                return convertView
            }
            try {
                val temp = chatMessageTopic.items!![0]
                if (vh.contentWrapper != null) {
                    // A shop topic keeps its content block hidden even though the fields below are
                    // still filled.
                    vh.contentWrapper!!.visibility = if (chatMessageTopic.type != null && "shop" == chatMessageTopic.type) View.GONE else View.VISIBLE
                }
                if (temp.name != null && vh.tvProductName != null) {
                    vh.tvProductName!!.text = temp.name
                }
                // Livestream topics show only the name and image, with no prices or option label.
                if (chatMessageTopic.type != null && "livestream" == chatMessageTopic.type) {
                    if (vh.tvFinalPrice != null) {
                        vh.tvFinalPrice!!.visibility = View.GONE
                    }
                    if (vh.tvPrice != null) {
                        vh.tvPrice!!.visibility = View.GONE
                    }
                    if (vh.tvSelectedAttribute != null) {
                        vh.tvSelectedAttribute!!.visibility = View.GONE
                    }
                } else {
                    // With no ready label the numeric prices are formatted with
                    // formatFloatWithDots and a currency suffix. An empty or "0" finalPrice hides
                    // both prices; the original price shows only when it is set, not "0" and
                    // different from finalPrice. With finalPriceLabel set, the labels are shown as
                    // given and priceLabel appears only when it differs from it.
                    if (TextUtils.isEmpty(temp.finalPriceLabel)) {
                        if (TextUtils.isEmpty(temp.finalPrice) || "0" == temp.finalPrice) {
                            if (vh.tvFinalPrice != null) {
                                vh.tvFinalPrice!!.visibility = View.GONE
                            }
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.visibility = View.GONE
                            }
                        } else {
                            if (vh.tvFinalPrice != null) {
                                vh.tvFinalPrice!!.visibility = View.VISIBLE
                            }
                            if (vh.tvFinalPrice != null) {
                                // finalPrice and price must parse as floats here; a non-numeric
                                // value throws, and the outer catch stops the bind at this point.
                                vh.tvFinalPrice!!.text = temp.finalPrice!!.toFloat().formatFloatWithDots() + " đ"
                            }
                            if (TextUtils.isEmpty(temp.price) || "0" == temp.price || temp.finalPrice == temp.price) {
                                if (vh.tvPrice != null) {
                                    vh.tvPrice!!.visibility = View.GONE
                                }
                            } else {
                                if (vh.tvPrice != null) {
                                    vh.tvPrice!!.visibility = View.VISIBLE
                                }
                                if (vh.tvPrice != null) {
                                    vh.tvPrice!!.text = temp.price!!.toFloat().formatFloatWithDots() + " đ"
                                }
                            }
                        }
                    } else {
                        if (vh.tvFinalPrice != null) {
                            vh.tvFinalPrice!!.visibility = View.VISIBLE
                        }
                        if (vh.tvFinalPrice != null) {
                            vh.tvFinalPrice!!.text = temp.finalPriceLabel
                        }
                        if (TextUtils.isEmpty(temp.priceLabel) || temp.priceLabel == temp.finalPriceLabel) {
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.visibility = View.GONE
                            }
                        } else {
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.visibility = View.VISIBLE
                            }
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.text = temp.priceLabel
                            }
                        }
                    }
                    if (TextUtils.isEmpty(temp.selectedOptionsLabel)) {
                        if (vh.tvSelectedAttribute != null) {
                            vh.tvSelectedAttribute!!.visibility = View.GONE
                        }
                    } else {
                        if (vh.tvSelectedAttribute != null) {
                            vh.tvSelectedAttribute!!.visibility = View.VISIBLE
                        }
                        if (vh.tvSelectedAttribute != null) {
                            vh.tvSelectedAttribute!!.text = temp.selectedOptionsLabel
                        }
                    }
                }
                if (vh.imgProduct != null) {
                    if (chatMessageTopic.items!![0].imageUrl != null) {
                        SddsImageView.loadImage(vh.imgProduct!!, ChatUtils.makeImageFullLink(chatMessageTopic.items!![0].imageUrl))
                    }
                }
                // A product topic whose item id is not the empty string gets the grey border and a
                // visible product name.
                if ("" != temp.id && chatMessageTopic.type != null && "product" == chatMessageTopic.type) {
                    if (vh.contentWrapper != null) {
                        vh.contentWrapper!!.setBackgroundResource(R.drawable.bg_border_gray)
                    }
                    if (vh.tvProductName != null) {
                        vh.tvProductName!!.visibility = View.VISIBLE
                    }
                }
                // An order topic shows the order block: the item id as order number, its name when
                // set and finalPrice as the order price, which must be numeric. The product name,
                // prices and option label are hidden and the content gets the grey border.
                if ("" != temp.id && chatMessageTopic.type != null && "order" == chatMessageTopic.type) {
                    if (vh.llOrderName != null) {
                        vh.llOrderName!!.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(temp.name)) {
                        if (vh.tvTopicOrderContent != null) {
                            vh.tvTopicOrderContent!!.visibility = View.GONE
                        }
                    } else {
                        if (vh.tvTopicOrderContent != null) {
                            vh.tvTopicOrderContent!!.visibility = View.VISIBLE
                        }
                    }
                    if (vh.tvTopicOrderContent != null) {
                        vh.tvTopicOrderContent!!.text = temp.name
                    }
                    if (vh.tvOrderName != null) {
                        vh.tvOrderName!!.text = temp.id
                    }
                    if (vh.tvOrderPrice != null) {
                        vh.tvOrderPrice!!.text = temp.finalPrice!!.toFloat().formatFloatWithDots() + " đ"
                    }
                    if (vh.tvProductName != null) {
                        vh.tvProductName!!.visibility = View.GONE
                    }
                    if (vh.tvFinalPrice != null) {
                        vh.tvFinalPrice!!.visibility = View.GONE
                    }
                    if (vh.tvSelectedAttribute != null) {
                        vh.tvSelectedAttribute!!.visibility = View.GONE
                    }
                    if (vh.tvPrice != null) {
                        vh.tvPrice!!.visibility = View.GONE
                    }
                    if (vh.contentWrapper != null) {
                        vh.contentWrapper!!.setBackgroundResource(R.drawable.bg_border_gray)
                    }
                } else {
                    if (vh.llOrderName != null) {
                        vh.llOrderName!!.visibility = View.GONE
                    }
                }
                if (vh.contentWrapper != null) {
                    // The tap handler reads the topic at tap time. A product opens its url through
                    // an ACTION_VIEW intent, with a relative path such as abc.html appended to the
                    // shop base URL when isShopUrl rejects it. An order with a non-empty id routes
                    // to the order detail page, and a livestream opens its url as given. Failures
                    // to start an activity are swallowed.
                    vh.contentWrapper!!.setOnClickListener {
                        when (chatMessageTopic.type) {
                            "product" -> try {
                                val i = Intent(Intent.ACTION_VIEW)
                                if (chatMessageTopic.items!![0].url != null) {
                                    if (isShopUrl(chatMessageTopic.items!![0].url!!)) {
                                        i.data = Uri.parse(chatMessageTopic.items!![0].url)
                                    } else {
                                        i.data = Uri.parse("https://shop.example/" + chatMessageTopic.items!![0].url)
                                    }
                                    activity.startActivity(i)
                                }
                            } catch (ignored: Exception) {
                            }
                            "order" -> if (!StringUtils.isNullOrEmpty(chatMessageTopic.items!![0].id)) {
                                if (mGoOutsideListener != null) mGoOutsideListener!!.onGoOut()
                                val bundle = Bundle()
                                bundle.putString("orderNumber", chatMessageTopic.items!![0].id)
                                router.startRoute(Router.orderDetailPage, bundle)
                                if (activity is MasterActivity) {
                                    (activity as MasterActivity).applyStatusBarTheme(false)
                                    (activity as MasterActivity).setActionBarLineVisible(false)
                                }
                            }
                            "livestream" -> try {
                                val i = Intent(Intent.ACTION_VIEW)
                                if (chatMessageTopic.items!![0].url != null) {
                                    i.data = Uri.parse(chatMessageTopic.items!![0].url)
                                    activity.startActivity(i)
                                }
                            } catch (ignored: Exception) {
                            }
                            else -> {
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return convertView
    }

    private class VoucherVH {
        var chatDetailVoucherBinding: ChatVoucherBinding? = null
    }

    /**
     * Binds a voucher message through data binding: status panels, the product of the first item,
     * the voucher value and an expiry state. Before the expiry time the card uses active colors
     * and a remaining-time text from getTimeRemain; afterwards it is greyed, dimmed to 80% opacity
     * and shows the expiry date. The message must hold at least one item, and the product part is
     * bound only when that item has a voucherAttribute.
     */
    private fun getVoucherView(index: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: VoucherVH
        if (convertView == null) {
            holder = VoucherVH()
            val binding = DataBindingUtil.inflate<ChatVoucherBinding>(
                LayoutInflater.from(activity), R.layout.chat_voucher, parent, false
            )
            holder.chatDetailVoucherBinding = binding
            view = binding.root
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as VoucherVH
        }
        // Positions outside the list return the recycled view without binding it.
        if (index < 0 || index >= chatMessages.size) {
            return view
        }
        val chatMessageDetail = chatMessages[index]
        val item = chatMessageDetail.chatMessageObject.items[0]
        holder.chatDetailVoucherBinding?.llMessageStatusFailed?.visibility = View.GONE
        holder.chatDetailVoucherBinding?.llMessageStatusSent?.visibility = View.GONE
        holder.chatDetailVoucherBinding?.llMessageStatusSeen?.visibility = View.GONE
        // Same status rule as plain text rows, but the failure text falls back to the
        // unknown-error string.
        if (index == count - 1) {
            if (chatMessageDetail.readStatus == 0) {
                holder.chatDetailVoucherBinding?.llMessageStatusSent?.visibility = View.VISIBLE
            } else if (chatMessageDetail.readStatus == 1) {
                holder.chatDetailVoucherBinding?.llMessageStatusSeen?.visibility = View.VISIBLE
            } else if (chatMessageDetail.readStatus == -1) {
                holder.chatDetailVoucherBinding?.tvMessageStatusFailed?.text =
                    chatMessageDetail.errorReason ?: activity.getString(R.string.unknown_error)
                holder.chatDetailVoucherBinding?.llMessageStatusFailed?.visibility = View.VISIBLE
            }
        } else {
            if (chatMessageDetail.readStatus == -1) {
                holder.chatDetailVoucherBinding?.tvMessageStatusFailed?.text =
                    chatMessageDetail.errorReason ?: activity.getString(R.string.unknown_error)
                holder.chatDetailVoucherBinding?.llMessageStatusFailed?.visibility = View.VISIBLE
            } else {
                holder.chatDetailVoucherBinding?.llMessageStatusFailed?.visibility = View.GONE
            }
        }
        if (chatMessageDetail.chatMessageObject?.items?.get(0)?.voucherAttribute != null) {
            chatMessageDetail.chatMessageObject?.items?.get(0)?.let {
                val imageUrl = ChatUtils.makeImageFullLink(it.imageUrl)
                SddsImageView.loadImage(holder.chatDetailVoucherBinding?.ivChatVoucherProduct!!, imageUrl)
                holder.chatDetailVoucherBinding?.ivChatVoucherProduct?.currentUrl = imageUrl
                holder.chatDetailVoucherBinding?.tvChatVoucherProductName?.text = it.name
                // If there is no ready-made label, the price is finalPrice put into the currency
                // format.
                if (TextUtils.isEmpty(it.finalPriceLabel)) {
                    // Without a ready label, finalPrice is formatted by TextFormatter and placed
                    // into the vnd string resource.
                    val pd = activity.getString(R.string.vnd, TextFormatter.formatNumberString(
                        it.finalPrice
                    ))
                    holder.chatDetailVoucherBinding?.tvChatVoucherPrice?.text = pd
                } else {
                    holder.chatDetailVoucherBinding?.tvChatVoucherPrice?.text = it.finalPriceLabel
                }
                if (TextUtils.isEmpty(it.selectedOptionsLabel)) {
                    holder.chatDetailVoucherBinding?.tvChatVoucherProductAttr?.visibility = View.GONE
                } else {
                    holder.chatDetailVoucherBinding?.tvChatVoucherProductAttr?.visibility = View.VISIBLE
                    holder.chatDetailVoucherBinding?.tvChatVoucherProductAttr?.text = it.selectedOptionsLabel
                }
                // The discount button text shows voucherVal formatted through NumberFormatter and
                // placed into the discount string resource.
                val voucherValue = NumberFormatter.formatFloatWithDots(item.voucherAttribute.voucherVal)
                holder.chatDetailVoucherBinding?.tvChatVoucherBuyNow?.text = String.format(
                    activity.getString(R.string.chat_voucher_price_discount),
                    voucherValue
                )
                holder.chatDetailVoucherBinding?.tvChatVoucherExpireDay?.text = String.format(
                    activity.getString(R.string.chat_voucher_date_expire),
                    DateUtils2.formatMillisRelative(it.voucherAttribute.expiredTime, true)
                )
                // Expiry values shorter than 13 digits are read as seconds and scaled to
                // milliseconds: a 10-digit value becomes 13 digits after * 1000, while a value
                // already in milliseconds is left as it is.
                var currentTimeEnd = item.voucherAttribute?.expiredTime
                if (currentTimeEnd != null && currentTimeEnd.toString().length < 13) { //milliseconds
                    currentTimeEnd *= 1000
                }
                // A null expiry counts as 0, which is always in the past, so the card is drawn as
                // expired.
                if (System.currentTimeMillis() < (currentTimeEnd ?: 0L)) {
                    val activity = activity
                    holder.chatDetailVoucherBinding?.tvChatVoucherExpireDay?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_red_500
                        )
                    )
                    holder.chatDetailVoucherBinding?.tvVoucherMiddle?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            com.garlano.seller.sku.R.color.color_gray_700
                        )
                    )
                    holder.chatDetailVoucherBinding?.tvVoucherBottom?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_text_link
                        )
                    )
                    holder.chatDetailVoucherBinding?.tvVoucherButton?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            com.garlano.seller.sku.R.color.color_gray_500
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucher?.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            com.garlano.seller.sku.R.color.white
                        )
                    )
                    holder.chatDetailVoucherBinding?.frRootVoucher?.alpha = 1f
                    // The remaining-time text replaces the expiry text set a few lines above.
                    holder.chatDetailVoucherBinding?.tvChatVoucherExpireDay?.text = getTimeRemain(currentTimeEnd ?: 0L)
                    holder.chatDetailVoucherBinding?.tvDateExpire?.visibility = View.GONE
                    holder.chatDetailVoucherBinding?.tvVoucherMiddle?.text = String.format("Giảm %s", TextFormatter.formatFloat(item.voucherAttribute.voucherVal)+"đ")
                } else {
                    holder.chatDetailVoucherBinding?.tvChatVoucherExpireDay?.text =
                        DateUtils2.formatMillisWithPattern(
                            currentTimeEnd ?: 0L,
                            true,
                            "HH:mm dd/MM/yyyy"
                        )
                    // An expired card drops any click listener from its discount button.
                    holder.chatDetailVoucherBinding?.tvChatVoucherBuyNow?.setOnClickListener(null)
                    val activity = activity
                    holder.chatDetailVoucherBinding?.tvVoucherBottom?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_text_link
                        )
                    )
                    holder.chatDetailVoucherBinding?.tvChatVoucherExpireDay?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_200
                        )
                    )
                    holder.chatDetailVoucherBinding?.tvVoucherMiddle?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_200
                        )
                    )
                    holder.chatDetailVoucherBinding?.tvVoucherButton?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_200
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucher?.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_25
                        )
                    )
                    // Expired cards are drawn at 0.8 alpha, and the expiry date label shows.
                    holder.chatDetailVoucherBinding?.frRootVoucher?.alpha = 0.8f
                    holder.chatDetailVoucherBinding?.tvDateExpire?.visibility = View.VISIBLE
                }
                holder.chatDetailVoucherBinding?.tvVoucherMiddle?.text = String.format("Giảm %s", TextFormatter.formatFloat(item.voucherAttribute.voucherVal)+"đ")
                //Last item of same owner
                val isAvatarVisible: Boolean =
                    chatMessageDetail.isLastOfBlock && chatMessageDetail.owner == "0"
                // partnerId must parse as an integer; null is treated as "0".
                setMessageAvatar(
                    holder.chatDetailVoucherBinding?.avatar,
                    isAvatarVisible,
                    (chatMessageDetail.partnerId ?: "0").toInt()
                )
                // The day label here is built from timestampMillis, while plain text and product
                // rows pass timestamp.
                if (chatMessageDetail.isFirstOfDay) {
                    holder.chatDetailVoucherBinding?.txt?.text = DateUtils2
                        .formatDayLabel(chatMessageDetail.timestampMillis.toString())
                    holder.chatDetailVoucherBinding?.txt?.visibility = View.VISIBLE
                } else {
                    holder.chatDetailVoucherBinding?.txt?.visibility = View.GONE
                }
                // A tap anywhere on the card passes the first item to onVoucherClick, which opens
                // the product page.
                holder.chatDetailVoucherBinding?.rootView?.setOnClickListener { clickedView ->
                    onVoucherClick(
                        it,
                        item,
                        this,
                        clickedView
                    )
                }
            }
        }
        return view
    }

    /**
     * Opens the product detail page for the item's externalId. It notifies mGoOutsideListener
     * first and, inside MasterActivity, resets the status bar theme and hides the action bar line.
     * Nothing happens when externalId is null or empty, and a non-numeric id throws
     * NumberFormatException from toLong. getVoucherView passes the message's first item for both
     * item arguments.
     */
    private fun onVoucherClick(mgi: ChatMessageObjectItem, messageObjectItem: ChatMessageObjectItem, adapter: ChatDetailAdapter, view: View) {
        val cp = ChatProduct()
        cp.productName = mgi.name
        cp.finalPrice = mgi.getFinalPrice()?.toFloat()
        val productId: String? = messageObjectItem.externalId
        if (productId != null && productId.isNotEmpty()) {
            if (adapter.mGoOutsideListener != null) {
                adapter.mGoOutsideListener!!.onGoOut()
            }

            val bundle = Bundle().apply { putLong(ProductListPresenter2.getProductIdKey(), productId.toLong()) }
            adapter.router.startRoute(Router.productDetailPage, bundle)
            if (adapter.activity is MasterActivity) {
                val myAct = adapter.activity
                myAct.applyStatusBarTheme(false)
                myAct.setActionBarLineVisible(false)
            }
        }
    }

    /**
     * Sizes the text view of the message's side: owner "0" uses the first view, any other owner
     * the second. One emoji gets 56 sp and two get 28 sp, both with no background or padding, and
     * the method returns true. Any other text gets the padding_12 dimension on every edge and 14
     * sp and returns false. Null content counts as empty, which holds 0 emoji.
     */
    private fun handleEmojiText(textView1: TextView?, textView2: TextView?, msg: ChatMessageDetail): Boolean {
        val removeTag: String = if (msg.content != null) msg.content!! else ""
        val countEmoji = countEmoji(removeTag)
        var text = textView1
        if (msg.owner != "0") {
            text = textView2
        }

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
        val paddingValue = activity.resources.getDimension(R.dimen.padding_12).toInt()
        text?.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        text?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return false
    }

    // Adds link preview items after plain text messages and order rating items after bot messages.
    private fun handleLinkPreview(list: List<ChatMessageDetail>?): List<ChatMessageDetail>? {
        if (list == null) {
            return null
        }
        val retList = ArrayList<ChatMessageDetail>()
        // Each input message is kept in order and may be followed by derived rows. A plain text
        // message gets one link_preview copy per distinct URL found, and a bot message one
        // order_rating copy for each order_rating extra. Example: a text with the same link twice
        // plus one other link yields the message and two previews.
        for (lst in list) {
            if (lst.messageType == "message" && lst.chatMessageObject?.type == "plain_text") {
                val retTexts = detectUrlSendo(lst.content, lst.owner)
                lst.messageContentWithLinkSpan = retTexts.textSpan
                retList.add(lst)
                if (retTexts.hasLink()) {
                    if (retTexts.links==null){
                        continue
                    }
                    for (url in retTexts.links!!.distinct()) {
                        val href = lst.copyDetail()
                        href.setMessageType("link_preview")
                        // The preview's timestamp is one more than its message's, "1000" becoming
                        // "1001", so ordering by time keeps it right behind the message; the
                        // timestamp must be numeric.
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
                        // items?.isEmpty() != true also lets a null item list through; only an
                        // empty list is skipped.
                        if (r.type == "order_rating" && r.data?.order?.items?.isEmpty() != true) {
                            val product = lst.copyDetail()
                            product.setMessageType("message")
                            // The copy gets a cloned message object before its type and items are
                            // changed, so these edits go to the clone.
                            product.chatMessageObject = product.chatMessageObject?.clone()
                            product.chatMessageObject?.type = "order_rating"
                            val item = ChatMessageObjectItem()
                            item.setLabel(r.data?.label)
                            // incrementId is passed through Long, so "000123" becomes "123"; a
                            // non-numeric id throws.
                            r.data?.order?.incrementId?.let { item.id = it.toLong().toString() }
                            val listImages = ArrayList<String>()
                            if (r.data?.order?.items != null) {
                                for (v in r.data?.order?.items!!) {
                                    v.imageUrl?.let { listImages.add(it) }
                                }
                                // The first order item's image becomes the main image even when it
                                // is null, while imageUrls keeps only the non-null ones.
                                item.imageUrl = r.data?.order?.items?.get(0)?.imageUrl
                                item.setImageUrls(listImages)
                            }
                            // Every new rating item starts at 0 stars.
                            item.setOrderAttribute(OrderAttribute())
                            item.orderAttribute?.setRatingNumber(0f)
                            if (product.chatMessageObject?.items == null) {
                                product.chatMessageObject?.items = ArrayList()
                            }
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

    /**
     * True for the last row, or when the next row belongs to another owner; owners [1, 1, 0] give
     * false, true and true.
     */
    private fun isEndShortConversation(position: Int, msg: ChatMessageDetail): Boolean {
        val nextIdx = position + 1
        val lastMsgId = chatMessages.size - 1
        return lastMsgId == position || nextIdx <= lastMsgId && msg.owner != chatMessages[nextIdx].owner
    }

    /**
     * Styles text for plain text rows: URLs on the hosts of this method's own pattern get an
     * underlined span that opens through openLink, with white text for owner 1 and the default
     * body color otherwise. Text with no match comes back unchanged as a builder.
     */
    private fun makeUrlSendo(txt: String, owner: Int): SpannableStringBuilder {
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
            ss.setSpan(span, m.start(0), m.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    /**
     * Formats the time label, using "today"/"yesterday" wording where it applies.
     */
    private fun renderTime(timeStamp: Long): String {
        // Starts from DateFormatter's own text and replaces it with a today or yesterday prefix
        // and a 12-hour time such as 3:05 PM when the DateUtils checks match; older dates keep the
        // formatter's text.
        val dateFormatter = DateFormatter(timeStamp)
        var dateString = dateFormatter.format()
        Logger.info("year " + dateFormatter.year)
        val format = SimpleDateFormat("h:mm a")
        if (dateFormatter.year + 1900 > 1) {
            if (DateUtils.isToday(dateFormatter.time)) {
                dateString = "Hôm nay lúc " + format.format(dateFormatter.returnDate())
            } else if (com.garlano.seller.baseui.util.DateUtils.isYesterday(dateFormatter.time)) {
                dateString = "Hôm qua lúc " + format.format(dateFormatter.returnDate())
            }
        }
        return dateString
    }

    /**
     * Replaces any pending removal, then after 2 s removes the last row on the UI thread if it is
     * still a typing row and refreshes the list. A message that arrives first makes addMessage
     * drop the typing row and cancel this timer.
     */
    private fun scheduleHideTyping() {
        cancelScheduleHideTyping()
        val timer = Timer()
        typingTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                activity.runOnUiThread {
                    // By the time this runs the list may have changed, so the last row is checked
                    // again and only a typing row is removed.
                    if (chatMessages.size > 0) {
                        val lastMessage = chatMessages[chatMessages.size - 1]
                        if (lastMessage.messageType == "typing") {
                            chatMessages.removeAt(chatMessages.size - 1)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }, 2000)
    }

    /**
     * blockPosition 1, 2 and 3 pick the first, middle and last bubble shape of a run, and any
     * other value the single shape. Owner "0" styles the first view, every other owner the second.
     */
    private fun setBackgroundShape(tvUserContent: View?, tvMerchantContent: View?, msg: ChatMessageDetail) {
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

    /**
     * The third argument is the partner id handed to the avatar. Hidden avatars use INVISIBLE so
     * the message keeps its indent.
     */
    private fun setMessageAvatar(merchantAvatar: SendoChatAvatar?, show: Boolean, position: Int) {
        merchantAvatar?.setAvatar(mAvatar, mFullname, position)
        if (show) {
            merchantAvatar?.setVisibility(View.VISIBLE)
        } else {
            merchantAvatar?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Recomputes the layout flags of every row, walking from the newest row to the oldest so each
     * row can look at the next one, already processed. It sets isFirstOfDay on the first row of
     * each day, isLastOfSide on the newest row of each side, and isFirstOfBlock and isLastOfBlock
     * for runs by one owner; topic rows never open or close a run. It must run after every insert
     * or removal, because the builders only read these flags.
     */
    private fun updateFirstOfBlock() {
        if (chatMessages.isNotEmpty()) {

            // Days are compared as "dd MMM yyyy" strings in the default locale and time zone.
            // Walking back over days A, A, B, row 1 (day A) differs from the running B, so row 2
            // becomes first of day B and A becomes the running day; row 0 is set first of day
            // after the loop.
            val df: DateFormat = SimpleDateFormat("dd MMM yyyy")
            var dateStringLast = df.format(ChatDateUtils.toDate(
                chatMessages[chatMessages.size - 1].timestamp))
            var isLastLeftAdded = false
            var isLastRightAdded = false
            var i = chatMessages.size - 1

            while (i >= 0) {
                var chatMsg = chatMessages[i]
                // Typing rows get no day label, always close a block and are left out of the day
                // and side checks.
                if (chatMsg.messageType == "typing") {
                    chatMsg.setFirstOfDay(false)
                    chatMsg.setLastOfBlock(true)
                } else {
                    var nextChatMsg: ChatMessageDetail? = if (i < chatMessages.size - 1) chatMessages[i + 1] else null

                    chatMsg.setFirstOfDay(false)

                    val getDate: String = df.format(ChatDateUtils.toDate(chatMsg.timestamp))
                    if (dateStringLast != getDate) {
                        dateStringLast = getDate
                        nextChatMsg?.setFirstOfDay(true)
                    }

                    // Each side gets lastOfSide once: the first row of a side met from the end is
                    // either the last row or followed by another owner, so it is that side's
                    // newest message.
                    if (chatMsg.owner == "1") {
                        if (!isLastRightAdded && i == chatMessages.size - 1) {
                            chatMsg.setLastOfSide(true)
                            isLastRightAdded = true
                        } else if (!isLastRightAdded && (chatMsg.owner != nextChatMsg?.owner)) {
                            chatMsg.setLastOfSide(true)
                            isLastRightAdded = true
                        } else {
                            chatMsg.setLastOfSide(false)
                        }
                    } else {
                        if (!isLastLeftAdded && i == chatMessages.size - 1) {
                            chatMsg.setLastOfSide(true)
                            isLastLeftAdded = true
                        } else if (!isLastLeftAdded && (chatMsg.owner != nextChatMsg?.owner)) {
                            chatMsg.setLastOfSide(true)
                            isLastLeftAdded = true
                        } else {
                            chatMsg.setLastOfSide(false)
                        }
                    }

                    if (i == 0) {
                        if (chatMsg.messageType != "topic") {
                            chatMessages[i].setFirstOfBlock(true)
                        } else {
                            chatMessages[i].setFirstOfBlock(false)
                        }
                    } else {
                        // Owners [1, 1, 0] with no topics give: row 0 opens a run, row 1 closes
                        // it, row 2 opens and closes its own. A row right after a non-shop topic
                        // row also opens a new run.
                        chatMessages[i].setFirstOfBlock(chatMsg.messageType != "topic" && (chatMessages[i].owner != chatMessages[i - 1].owner || isTopicMessage(chatMessages[i - 1])))
                    }

                    if (i == chatMessages.size - 1) {
                        if (chatMsg.messageType != "topic") {
                            chatMsg.setLastOfBlock(true)
                        } else {
                            chatMsg.setLastOfBlock(false)
                        }
                    } else {
                        // A row right before a topic row closes its run, and topic rows are never
                        // last of a block.
                        chatMsg.setLastOfBlock(chatMsg.messageType != "topic" && (chatMsg.owner != nextChatMsg?.owner || nextChatMsg?.messageType == "topic"))
                    }
                }
                i--
            }

            // The oldest row always shows a day label, since the backward walk never sets it for
            // row 0.
            chatMessages[0].setFirstOfDay(true)


        }
    }

    /**
     * Adds one live message at the end and returns the index of the last row it added, before any
     * typing row. A trailing typing row is removed first and its timer cancelled. Plain text
     * messages are followed by a link_preview copy per distinct URL, bot messages by at most one
     * order_rating copy, and then all flags are recomputed. Example: five rows ending in typing
     * plus a text with two distinct links gives four, then seven rows, and returns 6.
     */
    @JvmOverloads
    fun addMessage(chatMessage: ChatMessageDetail, isUpdateHistory: Boolean = false): Int {
        val curSize = chatMessages.size
        if (curSize > 0) {
            if (chatMessages[curSize - 1].messageType == "typing") {
                chatMessages.removeAt(curSize - 1) //remove typing
                cancelScheduleHideTyping() //hide typing khong can thiet nua
            }
        }

        isFirstCreated = false
        if ((chatMessage.messageType == "message")
                && (chatMessage.chatMessageObject?.type == "plain_text")) {
            val linkText = detectUrlSendo(chatMessage.content, chatMessage.owner)
            chatMessage.messageContentWithLinkSpan = linkText.textSpan
            chatMessages.add(chatMessage)
            if (linkText.hasLink()) {
                // Each distinct URL gets its own preview copy, so a link sent twice shows one
                // preview.
                linkText.links?.distinct()?.forEach {
                    chatMessage.copyDetail().apply {
                        messageType = "link_preview"
                        linkPreview = it
                        timestamp = (chatMessage.timestamp.toLong() + 1).toString() // keeps the preview ordered right after its message
                    }.also {
                        chatMessages.add(it)
                    }
                }
            }
        } else if (chatMessage.messageType == "message"
                && (chatMessage.chatMessageObject?.type == "bot")) {
            val extras = chatMessage.chatMessageObject?.botContent?.message?.attachment?.payload?.extra
            chatMessages.add(chatMessage)
            if (extras != null && extras.isNotEmpty()) {

                // The loop stops after the first order_rating extra whose item list is null or
                // non-empty, while handleLinkPreview adds one row per such extra.
                for (extra in extras) {
                    if (extra.type == "order_rating" && extra.data?.order?.items?.size != 0) {
                        chatMessage.copyDetail().apply {
                            messageType = "message"
                            chatMessageObject = chatMessageObject?.clone()
                            chatMessageObject?.type = "order_rating"
                            val item = ChatMessageObjectItem().apply {
                                label = extra.data?.label
                                extra.data?.order?.incrementId?.let { id = it.toLong().toString() }
                                val imageUrls = ArrayList<String>()
                                if (extra.data?.order?.items != null) {
                                    for (voucher in extra.data?.order?.items!!) {
                                        if (voucher.imageUrl == null) continue
                                        imageUrls.add(voucher.imageUrl!!)
                                    }
                                    imageUrl = extra.data?.order?.items?.get(0)?.imageUrl
                                    this.imageUrls = imageUrls
                                }
                                orderAttribute = OrderAttribute()
                                orderAttribute?.ratingNumber = 0f
                            }
                            if (chatMessageObject?.items == null) {
                                chatMessageObject?.items = ArrayList()
                            }
                            chatMessageObject?.items?.add(0, item)
                        }.also {
                            chatMessages.add(it)
                        }
                        break
                    }
                }
            }

        } else {
            chatMessages.add(chatMessage)
        }

        updateFirstOfBlock()

        // Failed messages (readStatus -1) are never written to the history, even when
        // isUpdateHistory is true.
        if (isUpdateHistory && chatMessage.readStatus != -1) {
            XmppChat.getInstance().updateHistory(chatMessage.toListing(), chatMessage)
        }

        val lastIndex = chatMessages.size - 1

        //add typing for chot giao message
        if (chatMessage.partnerId == ChatMessageListing.userId.toString() && chatMessage.owner == "1") {
            // The typing row is owner "0" so it draws on the partner side with the bot avatar;
            // scheduleHideTyping removes it after 2 s unless addMessage removes it first.
            val typingMessage = ChatMessageDetail()
            typingMessage.messageType = "typing"
            typingMessage.owner = "0"
            typingMessage.partnerAvatar = ChatMessageListing.botAvatarUrl
            chatMessages.add(typingMessage)
            scheduleHideTyping()
        }

        Logger.info("list chat => " + chatMessages.size)
        return lastIndex
    }

    /**
     * Prepends a page of history, in the order given, ahead of the current rows after expanding it
     * through handleLinkPreview, then recomputes all flags. The parameter shadows the field of the
     * same name, so the count returned is the size of the page passed in, without derived preview
     * or rating rows. An empty page changes nothing but can still start the seen update.
     */
    fun addMessages(chatMessages: List<ChatMessageDetail>): Int {
        if (chatMessages.isNotEmpty()) {
            for (cmd in chatMessages) { //get avatar
                if (cmd.owner == "0") {
                    // Only partner rows (owner "0") supply the avatar and name, and only while the
                    // adapter's values are still empty.
                    if (TextUtils.isEmpty(mAvatar) && !TextUtils.isEmpty(cmd.partnerAvatar)) {
                        mAvatar = cmd.partnerAvatar
                    }
                    if (TextUtils.isEmpty(mFullname) && !TextUtils.isEmpty(cmd.partnerFullname)) {
                        mFullname = cmd.partnerFullname
                    }
                }
            }
            val texLinks = handleLinkPreview(chatMessages)
            if (texLinks != null) {
                this.chatMessages.addAll(0, texLinks)
            }
            updateFirstOfBlock()
        }
        // Any loading state other than DB_STATE_LOAD_HOT (0) marks the newest messages as seen on
        // the UI thread.
        if (dbStateLoad != 0) {
            ThreadUtils.runOnUiThread {
                updateLastMessageStatusToSeen()
            }
        }
        return chatMessages.size
    }

    /**
     * Marks the newest matching outgoing message as rejected for bad words and rolls back the
     * history. Among the last ten rows, only rows not already bad with readStatus 0, 1 or -3
     * count. The first such row from the end with owner "1", no messageId and the same content is
     * marked bad with badwordMessage as its reason. The first other counting row becomes the
     * reference; once both exist revertHistory is called once and the scan stops.
     */
    fun badwordHandler(fromJid: String?, packetId: String?, msgContent: String, badwordMessage: String?) {
        if (chatMessages.size > 0) {
            var i = chatMessages.size - 1
            var otherMsg: ChatMessageDetail? = null
            var badwordMsg: ChatMessageDetail? = null
            // only the last ten messages are checked
            while (i >= 0 && i >= chatMessages.size - 10) {
                val chatMsg = chatMessages[i]
                // With twelve rows the scan covers indices 11 down to 2; a second row with the
                // same content is ignored once one has been marked.
                if (!chatMsg.isBad && (chatMsg.readStatus == 0 || chatMsg.readStatus == 1 || chatMsg.readStatus == -3)) {
                    if (chatMsg.owner == "1" && TextUtils.isEmpty(chatMsg.messageId) && chatMsg.content == msgContent) {
                        if (badwordMsg == null) {
                            chatMessages[i].setBad(true)
                            chatMessages[i].errorReason = badwordMessage
                            // The refresh is posted to the main thread, so this handler can be
                            // called from another thread.
                            ThreadUtils.runOnMainThread {
                                notifyDataSetChanged()
                            }
                            badwordMsg = chatMsg
                        }
                    } else if (otherMsg == null) {
                        otherMsg = chatMsg
                    }
                    if (badwordMsg != null && otherMsg != null) {
                        XmppChat.getInstance().revertHistory(badwordMsg, otherMsg)
                        break
                    }
                }
                i--
            }
        }
    }

    /**
     * Splits a products message into plain-text messages, one per product URL.
     *
     * @param chatMessage Message to be cloned.
     * @return List of cloned messages, or the message itself if it holds no products.
     */
    fun cloneProductsMsg(chatMessage: ChatMessageDetail): List<ChatMessageDetail> {
        val result = ArrayList<ChatMessageDetail>()
        val messageObject = chatMessage.chatMessageObject
        if (messageObject != null && messageObject.type == "products") {
            val products = chatMessage.chatMessageObject.products
            // Each copy gets a fresh plain_text object whose title and content are the product
            // URL, so it renders as a plain text row. A products message with an empty list, or
            // any other message, is returned alone in the list.
            if (products != null && products.size > 0) {
                for (prodObj in messageObject.products) {
                    val chatMessageObject = ChatMessageObject()
                    chatMessageObject.title = prodObj.productUrl
                    chatMessageObject.type = "plain_text"
                    chatMessage.copyDetail().apply {
                        content = prodObj.productUrl
                        this.chatMessageObject = chatMessageObject
                    }.also {
                        result.add(it)
                    }
                }
                return result
            }
        }
        result.add(chatMessage)
        return result
    }

    override fun getCount(): Int {
        return chatMessages.size
    }

    override fun getItem(position: Int): Any {
        return chatMessages[position]
    }

    /**
     * Returns the backing list itself, so changes made by the caller reach this adapter and need
     * notifyDataSetChanged afterwards.
     */
    fun getChatMessageList(): List<ChatMessageDetail> {
        return chatMessages
    }

    /**
     * Holder for the views of one chat row
     */
    class MainVH {
        var shopAvatar: SAvatar? = null
        var buyerAvatar: SAvatar? = null
        var tvMessStatus: TextView? = null
        var txtTimeDiff: TextView? = null
        var divider: RelativeLayout? = null
        var sellerTime: TextView? = null
        var buyerTime: TextView? = null
        var bgBuyer: View? = null
        var bgSeller: View? = null
        var chatSelRow : View ? = null
        var chatBuyRow : View ? = null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    /**
     * Chooses the row kind from messageType first (topic with topic data, system plain text,
     * typing, link preview) and otherwise from the message object's type. Bot messages become
     * button rows for the button template, not-implemented rows when they have no text, and quick
     * replies otherwise. An exception while reading bot content, an unknown type or a position
     * past the end falls back to plain text.
     */
    override fun getItemViewType(i: Int): Int {
        return if (chatMessages.size > i) {
            val chatMessage = chatMessages[i]
            if ("topic" == chatMessage.messageType && chatMessage.chatMessageTopic != null) {
                TYPE_CHAT_TOPIC
            } else if ("system" == chatMessage.messageType && "plain_text" == chatMessage.chatMessageObject.type) {
                getChatMessageList()?.get(i)?.owner = "1"
                TYPE_CHAT_SYS
            } else if ("typing" == chatMessage.messageType) {
                TYPE_TYPING
            } else if ("link_preview" == chatMessage.messageType) {
                LINK_VIEW
            } else {
                if (chatMessage.chatMessageObject == null || chatMessage.chatMessageObject.type == null) {
                    TYPE_PLAIN_TXT
                } else when (chatMessage.chatMessageObject.type) {
                    "shop_order" -> TYPE_CHAT_ORDER
                    "order_rating" -> TYPE_CHAT_RATING_ORDER
                    "quote_txt" -> TYPE_CHAT_QUOTE
                    "products" -> TYPE_CHAT_PRODUCT
                    "voucher" -> TYPE_CHAT_VOUCHER
                    "image" -> TYPE_CHAT_IMAGE
                    "link_preview" -> LINK_VIEW
                    "bot" ->
                        try {
                            // A button row needs the attachment type to equal
                            // ChatMessageBot.templateType and the payload's template type to equal
                            // ChatMessageBot.buttonType; a null message or attachment moves on to
                            // the text check.
                            val messaging = chatMessage.chatMessageObject.botContent.message
                            val attachment = if (messaging == null) null else messaging.attachment
                            if (attachment != null && ChatMessageBot.templateType == attachment.type && ChatMessageBot.buttonType == attachment.payload?.templateType) {
                                TYPE_CHAT_BOT
                            } else if (TextUtils.isEmpty(chatMessage.chatMessageObject.botContent.message?.text)) {
                                TYPE_CHAT_BOT_NOT_IMPLEMENTED
                            } else {
                                TYPE_CHAT_QUICK_REPLY
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            TYPE_PLAIN_TXT
                        }
                    else -> TYPE_PLAIN_TXT
                }
            }
        } else {
            TYPE_PLAIN_TXT
        }
    }

    /**
     * View type ids run from 0 to 14, so 15 must grow if a larger id is added; ListView requires
     * every type returned by getItemViewType to be below this count.
     */
    override fun getViewTypeCount(): Int {
        return TYPE_COUNT
    }

    /**
     * Routes each position to the builder of its view type, with the recycled view that ListView
     * offers only for the same type, then puts a touch listener on the returned row.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun getView(i: Int, view: View?, parent: ViewGroup): View? {

        return when (getItemViewType(i)) {
            TYPE_CHAT_TOPIC -> getTopicView(
                i,
                view,
                parent
            )
            TYPE_CHAT_QUOTE -> getQuoteView(
                i,
                view,
                parent
            )
            TYPE_CHAT_IMAGE -> {
                getImageView(
                    i,
                    view,
                    parent
                )
            }
            TYPE_CHAT_PRODUCT -> getProductsView(
                i,
                view,
                parent
            )
            TYPE_CHAT_VOUCHER -> getVoucherView(
                i,
                view,
                parent
            )
            TYPE_CHAT_RATING_ORDER -> getRatingOrderView(
                i,
                view,
                parent
            )
            // getItemViewType returns TYPE_CHAT_SYS, which has the same value, so system rows
            // arrive here.
            TYPE_CHAT_SYSTEM_MESSAGE -> getSystemMessView(
                i,
                view,
                parent
            )
            TYPE_CHAT_ORDER -> getOrderView(
                i,
                view,
                parent
            )
            TYPE_PLAIN_TXT -> {
                getPlainTextView(
                    i,
                    view,
                    parent
                )
            }
            TYPE_CHAT_BOT -> getBotButtonsView(
                i,
                view,
                parent
            )
            TYPE_CHAT_QUICK_REPLY -> getBotQuickRepliesView(
                i,
                view,
                parent
            )
            TYPE_CHAT_BOT_NOT_IMPLEMENTED -> {
                getBotNotImplementedView(
                    i,
                    view,
                    parent
                )
            }
            TYPE_TYPING -> {
                getChatTypingView(
                    i,
                    view,
                    parent
                )
            }
            LINK_VIEW -> {
                getReviewView(
                    i,
                    view,
                    parent
                )
            }
            else -> getPlainTextView(
                i,
                view,
                parent
            )
        }?.apply {
            // reports the touched row to the touch listener
            setOnTouchListener { _, _ ->
                mItemTouchListener?.onTouchItem(i)
                // Returning true reports the touch as handled by this listener.
                true
            }
        }
    }

    /**
     * Both forwarders do nothing until setFragment has been called.
     */
    fun hideGallery() {
        mChatDetailFragment?.hideGallery()
    }

    fun hideMoreInputLayout() {
        mChatDetailFragment?.hideMoreInputLayout()
    }

    /**
     * True for topic rows whose topic type is not "shop"; a null topic also counts, since a null
     * type does not equal "shop".
     */
    fun isTopicMessage(cm: ChatMessageDetail): Boolean {
        return cm.messageType.equals("topic") && !cm.chatMessageTopic?.type.equals("shop")
    }

    /**
     * Opens the URL with an ACTION_VIEW intent from the adapter's activity; a failure, such as no
     * app for the URI, is caught and dropped.
     */
    fun openLink(context: Context?, url: String?) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
    }

    /**
     * Removes the newest row with the same messageId, the link_preview rows right after it and a
     * topic row right before it, then asks the fragment to send the content again. Example:
     * [topic, text, preview, preview] with the text at 1 becomes [topic, preview, preview], then
     * [topic], then empty, and previousType is set to "topic". A message not found changes
     * nothing.
     */
    fun resendMsg(msg: ChatMessageDetail) {
        // index of the last message with the same id, -1 when there is none
        var index = -1
        // Searching the reversed list finds the newest match; a null messageId matches the newest
        // row whose messageId is also null.
        for ((reversedIndex, item) in chatMessages.reversed().withIndex()) {
            if (msg.messageId == item.messageId) {
                index = chatMessages.size - 1 - reversedIndex
                break
            }
        }
        if (index >= 0 && index < chatMessages.size) {
            chatMessages.removeAt(index)
            notifyDataSetChanged()
            // drop the link previews that followed the message
            var done = false
            while (!done) {
                // After the removal, the previews that followed the message have shifted down to
                // the same index, so they are removed there until another row type appears.
                if (index >= 0 && index < chatMessages.size && chatMessages[index].messageType.equals("link_preview")) {
                    chatMessages.removeAt(index)
                } else {
                    done = true
                }
            }
            if (index > 0 && chatMessages[index - 1].messageType.equals("topic")) {
                chatMessages.removeAt(index - 1)
                msg.previousType = "topic"
            }
            notifyDataSetChanged()
            mChatDetailFragment?.reSendMessage(msg.content)
        }
    }

    fun getDbStateLoad(): Int = dbStateLoad

    fun setDbStateLoad(dbStateLoad: Int) {
        this.dbStateLoad = dbStateLoad
    }

    fun setFragment(frg: ChatDetailFragment) {
        mChatDetailFragment = frg
    }

    fun setGoOutsideListener(mGoOutsideListener: GoOutsideListener?) {
        this.mGoOutsideListener = mGoOutsideListener
    }

    fun setItemClickListener(mItemClickListener: ItemClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    fun setItemTouchListener(mItemTouchListener: ItemTouchListener?) {
        this.mItemTouchListener = mItemTouchListener
    }

    fun setPostbackButtonClickListener(mPostbackButtonClickListener: PostbackButtonClickListener?) {
        this.mPostbackButtonClickListener = mPostbackButtonClickListener
    }

    /**
     * Only stores the flag; the next updateLastMessageStatusToSeen reads it.
     */
    fun updateStatus(partnerStatus : Boolean){
        this.partnerStatus = partnerStatus
    }

    /**
     * Runs on the main thread and does nothing until mFullname is known. Rows are grouped by their
     * day label, and the last partner row of each day gets messageStatus 1. The last outgoing row
     * of each day with readStatus 0 also gets it when partnerStatus is false or when such an
     * unread row exists. Ends with a full refresh.
     */
    fun updateLastMessageStatusToSeen() {
        ThreadUtils.runOnMainThread {
            //update messsage for buyer != seller
            if (TextUtils.isEmpty(mFullname)) return@runOnMainThread
            // groupBy keeps rows in list order, so lastOrNull is the newest row of each day.
            chatMessages.filter { item -> !item.owner.equals("1") }.groupBy {
                DateUtils2.formatDayLabel(it.timestampMillis.toString())
            }.forEach { group ->
                group.value?.apply {
                    lastOrNull()?.apply {
                        messageStatus = 1

                    }
                }
            }

            var changeStatus : Boolean = false
            chatMessages.filter { item -> item.owner.equals("1") }.groupBy {
                DateUtils2.formatDayLabel(it.timestampMillis.toString())
            }.forEach { group ->
                group.value?.apply {
                    lastOrNull()?.apply {
                        if (readStatus == 0){
                            changeStatus = true
                        }
                    }
                }
            }

            // The condition holds whenever partnerStatus is false, or when some day's last
            // outgoing row is still unread.
            if ((changeStatus && partnerStatus) || !partnerStatus) {
                chatMessages.filter { item -> item.owner.equals("1") }.groupBy {
                    DateUtils2.formatDayLabel(it.timestampMillis.toString())
                }.forEach { group ->
                    group.value?.apply {
                        lastOrNull()?.apply {
                            if (readStatus == 0){
                                messageStatus = 1
                            }
                        }
                    }
                }
            }

            notifyDataSetChanged()
        }

    }

    /**
     * Same blockPosition choice as the private overload, but for a single view whatever the owner,
     * with fixed drawable ids in place of named resources.
     */
    fun setBackgroundShape(view: View?, chatMessage: ChatMessageDetail) {
        if (chatMessage.blockPosition == 3) {
            view?.setBackgroundResource(2131231139)
        } else if (chatMessage.blockPosition == 2) {
            view?.setBackgroundResource(2131231144)
        } else if (chatMessage.blockPosition == 1) {
            view?.setBackgroundResource(2131231140)
        } else {
            view?.setBackgroundResource(2131231142)
        }
    }

    private fun loadImageUrl(uri: Uri?, view: SimpleDraweeView?) {}

    /**
     * Views of a plain text row, found once at inflation: the seller side, the partner side, the
     * shared date label and the three status panels.
     */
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

    /**
     * Views of a products row: both sides, their horizontal lists, the partner avatar, the date
     * label and the status panels.
     */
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

    /**
     * Typing row views with their three animators, created once per inflated row.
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


    /**
     * Views of a topic row, including the order block shown only for order topics.
     */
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

    /**
     * System row views; copyVoucherCode keeps the clipboard and the last clip here.
     */
    private class SystemVH {
        var ivChatDetailPartnerAvatar: SendoChatAvatar? = null
        var txtSystemMessage : TextView? = null
        var tvTime: TextView? = null
        var myClipboard: ClipboardManager? = null
        var myClip: ClipData? = null
    }

    /**
     * Span set by detectUrlSendo; a tap opens the URL through openLink, with a null URL passed as
     * an empty string, and the link is drawn underlined.
     */
    class URLSpan(var adapter: ChatDetailAdapter, var url: String?) : ClickableSpan() {
        override fun onClick(view: View) {
            adapter.openLink(adapter.activity, url ?: "")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }

    /**
     * The CHAT_MESSAGE_TYPE_* values equal the private TYPE_* view type ids below; 9 is the only
     * value that no view type uses.
     */
    companion object {
        // from ChatDetailAdapter.kt
        const val PAYLOAD_TIME_CHANGE = 0
        const val PAYLOAD_SENT_STATUS_CHANGE = 1
        const val PAYLOAD_POS_CHANGE = 2

        /**
         * DB_STATE_LOAD_HOT is 0, the one dbStateLoad value for which addMessages skips the seen
         * update.
         */
        const val DB_STATE_LOAD_HOT = 0
        const val DB_STATE_END_HOT = 1
        const val DB_STATE_WAIT_WC = 2
        const val DB_STATE_LOAD_WC = 3
        const val DB_STATE_END_WC = 4
        /**
         * Same numbers as the private view types, e.g. CHAT_MESSAGE_TYPE_LINK_PREVIEW and
         * LINK_VIEW are both 14.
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
        // from ChatDetailAdapter.4.kt
        /**
         * Copy voucher to clipboard
         *
         * @param chatMessage Chat Message
         */
        private fun copyVoucherCode(chatMessage: ChatMessageDetail, chatSystemVH: Ref.ObjectRef<SystemVH>, convertView: Ref.ObjectRef<View>, v: View) {
            // Only messages whose first item has a voucherAttribute are copied. The clipboard
            // comes from the row's context, the clip and clipboard are kept on the holder, and a
            // toast shows the code read back from the clip.
            if ((chatMessage.chatMessageObject?.items?.size ?: 0) > 0 && chatMessage.chatMessageObject?.items?.get(0)?.voucherAttribute != null) {
                val voucherCode: String? = chatMessage.chatMessageObject?.items?.get(0)?.voucherAttribute?.voucherCode
                chatSystemVH.run {
                    element.myClipboard = (convertView.run {
                        this.element.context
                    }?.getSystemService(Context.CLIPBOARD_SERVICE) as (ClipboardManager?))
                }
                chatSystemVH.run {
                    this.element.myClip = ClipData.newPlainText("text", voucherCode)
                }
                chatSystemVH.element.myClip?.let { chatSystemVH.element.myClipboard?.setPrimaryClip(it) }
                Toast.makeText(convertView.element.context, "Mã Voucher " + chatSystemVH.element.myClip?.getItemAt(0)?.text + " đã được sao chép", Toast.LENGTH_SHORT).show()
            }
        }


        /**
         * Forwards the touched item position to the item touch listener
         * @param adapter ChatDetailAdapter
         * @param position Int
         * @param v View
         * @param event MotionEvent
         * @return Boolean
         */
        private fun onItemTouch(adapter: ChatDetailAdapter, position: Int, v: View, event: MotionEvent): Boolean {
            // Returns false, so the touch is not consumed here and the row still handles it.
            if (adapter.mItemTouchListener != null) {
                adapter.mItemTouchListener!!.onTouchItem(position)
            }
            return false
        }
        // from ChatDetailAdapter.5.kt
        // from ChatDetailAdapter.7.kt
        @JvmStatic

        private fun updateLastMessageStatusToSeen(adapter: ChatDetailAdapter) {
            // Marks only the newest row as seen; an empty list is left alone.
            if (adapter.chatMessages.size > 0) {
                adapter.chatMessages[adapter.count - 1].messageStatus = 1
                adapter.notifyDataSetChanged()
            }
        }
        // from ChatDetailAdapter.8.kt
        private const val TYPE_CHAT_IMAGE = 0
        private const val TYPE_CHAT_TOPIC = 5
        private const val TYPE_CHAT_ORDER = 2
        private const val TYPE_CHAT_VOUCHER = 3
        private const val TYPE_CHAT_RATING_ORDER = 6
        private const val TYPE_CHAT_SYSTEM_MESSAGE = 7
        private const val TYPE_CHAT_QUOTE = 1
        private const val TYPE_TYPING = 12
        private const val TYPE_CHAT_PRODUCT = 8
        private const val LINK_VIEW = 14
        /**
         * Alias of TYPE_CHAT_SYSTEM_MESSAGE: getItemViewType returns this name and getView
         * dispatches on the other, so both must keep the same value.
         */
        private const val TYPE_CHAT_SYS = TYPE_CHAT_SYSTEM_MESSAGE
        private const val TYPE_CHAT_BOT = 10
        private const val TYPE_CHAT_QUICK_REPLY = 13
        private const val TYPE_CHAT_BOT_NOT_IMPLEMENTED = 11
        private const val TYPE_PLAIN_TXT = 4
        private const val TYPE_COUNT = 15
    }
}
