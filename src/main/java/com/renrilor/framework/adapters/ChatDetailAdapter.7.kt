package com.renrilor.framework.adapters

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.BaseAdapter
import com.garlano.core.util2.ThreadUtils
import com.garlano.seller.core.thread.UiThreadRunner
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.order.features.model.OrderAttribute
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageListing
import com.renrilor.model.ChatMessageObject
import com.renrilor.model.ChatMessageObjectItem
import com.renrilor.util.DateUtils2
import com.renrilor.view.chat.XmppChat
import java.text.DateFormat
import java.text.SimpleDateFormat

class ChatDetailAdapter(val activity: Activity, private val chatMessages: ArrayList<ChatMessageDetail>) : BaseAdapter() {


    class ChatTextLink {
        var textSpan: SpannableStringBuilder? = null
        var links: ArrayList<String>? = null

        fun hasLink(): Boolean {
            // A null list of links counts as having no link.
            return (links?.size ?: 0) > 0
        }
    }


    private fun updateFirstOfBlock() {
        if (chatMessages.isNotEmpty()) {

            // Dates are compared as formatted day strings, so two messages match when they fall on
            // the same calendar day in the default time zone.
            val df: DateFormat = SimpleDateFormat("dd MMM yyyy")
            var dateStringLast = df.format(DateUtils2.toDate(
                chatMessages[chatMessages.size - 1].timestamp))
            var isLastLeftAdded = false
            var isLastRightAdded = false
            var i = chatMessages.size - 1

            while (i >= 0) {
                var chatMsg = chatMessages[i]
                // The typing placeholder takes no part in date grouping and always closes a block.
                if (chatMsg.messageType == "typing") {
                    chatMsg.setFirstOfDay(false)
                    chatMsg.setLastOfBlock(true)
                } else {
                    var nextChatMsg: ChatMessageDetail? = if (i < chatMessages.size - 1) chatMessages[i + 1] else null

                    chatMsg.setFirstOfDay(false)

                    val getDate: String = df.format(DateUtils2.toDate(chatMsg.timestamp))
                    if (dateStringLast != getDate) {
                        dateStringLast = getDate
                        // Scanning runs from newest to oldest. When the date changes, the later
                        // message (i + 1) starts a new day. It was already cleared on its own
                        // pass, so this true stays.
                        nextChatMsg?.setFirstOfDay(true)
                    }

                    // Owner "1" is the right side and every other owner the left. Each side gets
                    // at most one lastOfSide flag per pass, found while scanning from the newest
                    // message.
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
                        // A topic message never starts a block. Any other message does when the
                        // owner changes or the previous message is a topic.
                        chatMessages[i].setFirstOfBlock(chatMsg.messageType != "topic" && (chatMessages[i].owner != chatMessages[i - 1].owner || isTopicMessage(chatMessages[i - 1])))
                    }

                    if (i == chatMessages.size - 1) {
                        if (chatMsg.messageType != "topic") {
                            chatMsg.setLastOfBlock(true)
                        } else {
                            chatMsg.setLastOfBlock(false)
                        }
                    } else {
                        // A block ends at an owner change or just before a topic message. Topic
                        // messages never end a block.
                        chatMsg.setLastOfBlock(chatMsg.messageType != "topic" && (chatMsg.owner != nextChatMsg?.owner || nextChatMsg?.messageType == "topic"))
                    }
                }
                i--
            }

            // The loop only ever flags the later message at a date change, so the oldest message
            // is set here. Index 0 is always the first of its day.
            chatMessages[0].setFirstOfDay(true)


        }
    }


    @JvmField
    var mAvatar: String = ""
    private var mFullname: String = ""
    @JvmField
    var isFirstCreated = false

    var dbStateLoad = 0
        private set


    fun addMessage(chatMessage: ChatMessageDetail, isUpdateHistory: Boolean): Int {
        val curSize = chatMessages.size
        if (curSize > 0) {
            // A trailing typing placeholder is dropped first so the new message is not placed
            // after it.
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
                linkText.links?.forEach {
                    chatMessage.copy3().apply {
                        messageType = "link_preview"
                        linkPreview = it
                        // This throws if the timestamp string is not a whole number.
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

                for (extra in extras) {
                    // Only the first matching order_rating extra produces a rating card, because
                    // of the break below.
                    if (extra.type == "order_rating" && extra.data?.order?.items?.size != 0) {
                        chatMessage.copy3().apply {
                            messageType = "message"
                            // The object is cloned before its type and items change, so these
                            // edits go to a separate object.
                            chatMessageObject = chatMessageObject?.clone()
                            chatMessageObject?.type = "order_rating"
                            val item = ChatMessageObjectItem().apply {
                                label = extra.data?.label
                                // Parsing to Long and back normalises the id, e.g. "00123" becomes
                                // "123". It throws on non-numeric text.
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
                            // The rating item goes at index 0, ahead of any existing items.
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

        // Messages with statusCode2 of -1 are never written to history.
        if (isUpdateHistory && chatMessage.statusCode2 != -1) {
            XmppChat.getInstance().updateHistory(chatMessage.toListing(), chatMessage)
        }

        // This is taken before the typing placeholder is appended, so callers get the index of the
        // last real message.
        val lastIndex = chatMessages.size - 1

        //add typing for chot giao message
        if (chatMessage.partnerId == ChatMessageListing.userId.toString() && chatMessage.owner == "1") {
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
     * The parameter shadows the field: this.chatMessages is the adapter list. The returned count
     * is the size of the given batch, not of the adapter.
     */
    fun addMessages(chatMessages: List<ChatMessageDetail>): Int {
        if (chatMessages.isNotEmpty()) {
            for (cmd in chatMessages) { //get avatar
                if (cmd.owner == "0") {
                    // Avatar and name come from the first partner message (owner "0") that has
                    // them. Values already set are never replaced.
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
                // The batch is older history, so it is prepended.
                this.chatMessages.addAll(0, texLinks)
            }
            updateFirstOfBlock()
        }
        if (dbStateLoad != 0) {
            ThreadUtils.runOnUiThread {
                updateLastMessageStatusToSeen()
            }
        }
        return chatMessages.size
    }

    fun badwordHandler(fromJid: String?, packetId: String?, msgContent: String, badwordMessage: String?) {
        if (chatMessages.size > 0) {
            var i = chatMessages.size - 1
            var otherMsg: ChatMessageDetail? = null
            var badwordMsg: ChatMessageDetail? = null
            // only the last ten messages are checked
            while (i >= 0 && i >= chatMessages.size - 10) {
                val chatMsg = chatMessages[i]
                // Only non-recalled messages with status 0, 1 or -3 are eligible.
                if (!chatMsg.isRecalled && (chatMsg.statusCode2 == 0 || chatMsg.statusCode2 == 1 || chatMsg.statusCode2 == -3)) {
                    // Only the newest own message with matching text and no error code is flagged.
                    // The newest other eligible message is kept as the partner for revertHistory.
                    if (chatMsg.owner == "1" && TextUtils.isEmpty(chatMsg.errorCode) && chatMsg.content == msgContent) {
                        if (badwordMsg == null) {
                            chatMessages[i].isBadword = true
                            chatMessages[i].badwordMessage = badwordMessage
                            // The refresh is posted to the UI thread because the adapter is
                            // redrawn there.
                            UiThreadRunner.post {
                                notifyDataSetChanged()
                            }
                            badwordMsg = chatMsg
                        }
                    } else if (otherMsg == null) {
                        otherMsg = chatMsg
                    }
                    if (badwordMsg != null && otherMsg != null) {
                        XmppChat.getInstance().revertHistory(badwordMsg, otherMsg)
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
            // An empty products list falls through and returns the original message unchanged.
            if (products != null && products.size > 0) {
                for (prodObj in messageObject.products) {
                    // Each copy gets a fresh plain_text object titled with the product URL.
                    val chatMessageObject = ChatMessageObject()
                    chatMessageObject.title = prodObj.productUrl
                    chatMessageObject.type = "plain_text"
                    chatMessage.copy3().apply {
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
     * This returns the adapter's own list, so later changes to the adapter show through it.
     */
    fun getChatMessageList(): List<ChatMessageDetail> {
        return chatMessages
    }


    companion object {
        @JvmStatic

        private fun updateLastMessageStatusToSeen(adapter: ChatDetailAdapter) {
            if (adapter.chatMessages.size > 0) {
                // The last item is marked with status 1 (seen), then the list is redrawn.
                adapter.chatMessages[adapter.count - 1].messageStatus = 1
                adapter.notifyDataSetChanged()
            }
        }
    }

}
