package com.renrilor.framework.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.garlano.seller.baseui.view.common.SAvatar
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.router.PageNavigator
import com.renrilor.framework.fragments.ChatDetailFragment
import com.renrilor.model.ChatMessageBot
import com.renrilor.model.ChatMessageDetail
import java.util.Timer

class ChatDetailAdapter(
    private val activity: Activity,
    var router: PageNavigator
) : BaseAdapter() {

    companion object {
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
        private const val TYPE_CHAT_SYS = 4
        private const val TYPE_CHAT_BOT = 10
        private const val TYPE_CHAT_QUICK_REPLY = 13
        private const val TYPE_CHAT_BOT_NOT_IMPLEMENTED = 11
        private const val TYPE_PLAIN_TXT = 4
        /**
         * BaseAdapter needs every value returned by getItemViewType to lie in 0 until
         * getViewTypeCount. The highest type here is 14, so this must stay above it.
         */
        private const val TYPE_COUNT = 15
    }

    private val chatMessages = arrayListOf<ChatMessageDetail>()

    private var mItemClickListener: ItemClickListener? = null

    var mPostbackButtonClickListener: PostbackButtonClickListener? = null

    private var mItemTouchListener: ItemTouchListener? = null

    var mGoOutsideListener: GoOutsideListener? = null

    var isChiDai: Boolean? = null

    var showTyping: Boolean = false

    var lastViewHolder: MainVH? = null

    var mFullname: String = ""

    var typingTimer: Timer? = null

    private var mChatDetailFragment: ChatDetailFragment? = null

    private var dbStateLoad : Int = 0

    private var partnerStatus : Boolean = false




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

    interface PostbackButtonClickListener {
        fun onPostbackClick(
            title: String,
            payload: String,
            typeText: Boolean? = false
        )

        fun onPostProductClick(id: String)
    }

    interface ItemClickListener {
        fun onClickItem(position: Int, value: String?, values: Set<String>?)

        fun onClickItemSendError(position: Int, content: String?, uri: Uri?)
    }

    interface ItemTouchListener {
        fun onTouchItem(position: Int)
    }

    interface GoOutsideListener {
        fun onGoOut()
    }




    /**
     * Positions at or past the end of the list fall back to the plain-text type instead of
     * throwing.
     */
    override fun getItemViewType(i: Int): Int {
        return if (chatMessages.size > i) {
            val chatMessage = chatMessages[i]
            if ("topic" == chatMessage.messageType && chatMessage.chatMessageTopic != null) {
                TYPE_CHAT_TOPIC
            } else if ("system" == chatMessage.messageType && "plain_text" == chatMessage.chatMessageObject.type) {
                // Side effect: a system plain-text row gets owner "1" whenever its type is
                // queried, before it is drawn.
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
                            // Any exception while reading the bot content makes the row plain
                            // text, so a malformed bot message still renders.
                            val messaging = chatMessage.chatMessageObject.botContent.message
                            val attachment = if (messaging == null) null else messaging.attachment
                            // A bot row gets the button layout only when the attachment type and
                            // the payload template type both match the ChatMessageBot constants.
                            // With an empty text it falls to the not-implemented view, and any
                            // other text gives quick replies.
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

    override fun getViewTypeCount(): Int {
        return TYPE_COUNT
    }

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
                // Returning true consumes every touch on the row after reporting it, so the row
                // view's own touch handling does not receive it.
                true
            }
        }
    }

    fun hideGallery() {
        mChatDetailFragment?.hideGallery()
    }

    fun hideMoreInputLayout() {
        mChatDetailFragment?.hideMoreInputLayout()
    }

    fun isTopicMessage(cm: ChatMessageDetail): Boolean {
        // True for topic messages whose topic type is not "shop". This includes a null topic,
        // since the nullable equals returns false there.
        return cm.messageType.equals("topic") && !cm.chatMessageTopic?.type.equals("shop")
    }

    fun openLink(context: Context?, url: String?) {
        try {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the view intent, such as no app handling the URI, is swallowed
            // and the link does nothing.
            e.fillInStackTrace()
        }
    }

    fun resendMsg(msg: ChatMessageDetail) {
        // index of the last message with the same id, -1 when there is none
        var index = -1
        // Searches from the end so that the last message with this id is the one removed. For
        // example, with 5 messages and a match at reversed index 1, index = 5 - 1 - 1 = 3.
        for ((reversedIndex, item) in chatMessages.reversed().withIndex()) {
            if (msg.id == item.id) {
                index = chatMessages.size - 1 - reversedIndex
                break
            }
        }
        // Nothing is removed or resent when no message has this id.
        if (index >= 0 && index < chatMessages.size) {
            chatMessages.removeAt(index)
            notifyDataSetChanged()
            // drop the link previews that followed the message
            var done = false
            // After the removal, any link previews that followed the message have shifted down to
            // the same index, so they are removed one by one until a different type appears.
            while (!done) {
                if (index >= 0 && index < chatMessages.size && chatMessages[index].messageType.equals("link_preview")) {
                    chatMessages.removeAt(index)
                } else {
                    done = true
                }
            }
            // A topic row directly before the removed message is dropped too. The message's
            // previousType records that, so the resent message is handed over knowing a topic
            // preceded it.
            if (index > 0 && chatMessages[index - 1].messageType.equals("topic")) {
                chatMessages.removeAt(index - 1)
                msg.previousType = "topic"
            }
            notifyDataSetChanged()
            mChatDetailFragment?.reSendMessage(msg.content)
        }
    }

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

    fun updateStatus(partnerStatus : Boolean){
        this.partnerStatus = partnerStatus
    }

    fun updateLastMessageStatusToSeen() {
        // Mutates chatMessages and calls notifyDataSetChanged, so it runs on the main thread.
        ThreadUtils.runOnMainThread {
            //update messsage for buyer != seller
            if (TextUtils.isEmpty(mFullname)) return@runOnMainThread
            // Non-seller messages are grouped by the converterDateTimeToTimeNotHaveHour key of
            // their createTime. Only the last message of each group becomes seen.
            chatMessages.filter { item -> !item.owner.equals(Const.ChatRole.SELLER) }.groupBy {
                "${DateUtil.converterDateTimeToTimeNotHaveHour(it.createTime)}"
            }.forEach { group ->
                group.value?.apply {
                    DataUtils.getLastItem(this)?.apply {
                        status = "seen"
                        lastMessageSeen = true
                        // currentTimeMillis is scaled by 1000 before formatting, e.g. 1,000 ms
                        // becomes 1,000,000.
                        updateTime = ChatDetailUtils.formatTimeStampToTime(System.currentTimeMillis()*1000)

                    }
                }
            }

            // Set when the last seller message of any group is still "sent".
            var changeStatus : Boolean = false
            chatMessages.filter { item -> item.owner.equals(Const.ChatRole.SELLER) }.groupBy {
                "${DateUtil.converterDateTimeToTimeNotHaveHour(it.createTime)}"
            }.forEach { group ->
                group.value?.apply {
                    DataUtils.getLastItem(this)?.apply {
                        if (status.equals("sent")){
                            changeStatus = true
                        }
                    }
                }
            }

            // When partnerStatus is false, the last "sent" seller message of each group is always
            // turned to "seen". When it is true, that happens only if changeStatus was set.
            if ((changeStatus && partnerStatus) || !partnerStatus) {
                chatMessages.filter { item -> item.owner.equals(Const.ChatRole.SELLER) }.groupBy {
                    "${DateUtil.converterDateTimeToTimeNotHaveHour(it.createTime)}"
                }.forEach { group ->
                    group.value?.apply {
                        DataUtils.getLastItem(this)?.apply {
                            if (status.equals("sent")){
                                status = "seen"
                            }
                        }
                    }
                }
            }

            notifyDataSetChanged()
        }

    }

    fun setBackgroundShape(view: View?, chatMessage: ChatMessageDetail) {
        // positionInGroup values 1, 2 and 3 each get their own background. Any other value uses
        // the last one.
        if (chatMessage.positionInGroup == 3) {
            view?.setBackgroundResource(2131231139)
        } else if (chatMessage.positionInGroup == 2) {
            view?.setBackgroundResource(2131231144)
        } else if (chatMessage.positionInGroup == 1) {
            view?.setBackgroundResource(2131231140)
        } else {
            view?.setBackgroundResource(2131231142)
        }
    }

    private fun loadImageUrl(uri: Uri?, view: SimpleDraweeView?) {}

}
