package com.renrilor.framework.adapters

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.sku.R
import com.renrilor.SApplication
import com.renrilor.framework.fragments.ChatListingFragment
import com.renrilor.model.ChatMessageDetail
import com.renrilor.model.ChatMessageListing
import com.renrilor.model.ChatStatus
import com.renrilor.util.DateUtils2
import com.renrilor.view.chat.ChatListDiffCallBack
import com.renrilor.view.chat.ChatUtils
import com.renrilor.view.chat.customview.SendoChatAvatar

class ChatListingAdapter(
    private val context: Context,
    navigator: PageNavigator?,
    private val typeView: Int
) : RecyclerView.Adapter<ChatListingAdapter.ViewHolder>() {
    interface RowSelectionHandler {
        fun onSelected(selected: ArrayList<String>)
    }

    interface ClickDeleteChatHistoryListener {
        fun onClickDeleteChatHistory(messageListing: ChatMessageListing)
    }

    interface ClickItemChatHistoryListener {
        fun onClickItemChatHistory(position: Int, messageListing: ChatMessageListing)
    }

    private val messageListings = ArrayList<ChatMessageListing>()
    /**
     * Holds the row last reported as opened, so a later open or bind can act on it.
     */
    private var openedSwipeLayout: SwipeRevealLayout? = null
    private var clickDeleteChatHistoryListener: ClickDeleteChatHistoryListener? = null
    private var clickItemChatHistoryListener: ClickItemChatHistoryListener? = null
    /**
     * Returns the backing list itself, so changes made through it reach the adapter without any
     * notify.
     */
    fun getData(): List<ChatMessageListing> {
        return messageListings
    }

    var mChatHistoryFragment: ChatListingFragment? = null

    fun setClickDeleteChatHistoryListener(clickDeleteChatHistoryListener: ClickDeleteChatHistoryListener?) {
        this.clickDeleteChatHistoryListener = clickDeleteChatHistoryListener
    }

    fun setClickItemChatHistoryListener(clickItemChatHistoryListener: ClickItemChatHistoryListener?) {
        this.clickItemChatHistoryListener = clickItemChatHistoryListener
    }

    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val avatar: SendoChatAvatar
        val fullName: SddsSendoTextView
        val lastMessage: SddsSendoTextView
        val lastTime: SddsSendoTextView
        val chatHistorySwipeRevealLayout: SwipeRevealLayout
        val mainView: LinearLayout
        val deleteBt: FrameLayout
        val deleteBtItem: SddsSendoTextView
        val img1: SddsImageView
        val img2: SddsImageView
        val img3: SddsImageView
        val img4: SddsImageView
        val img5: SddsImageView
        val img6: SddsImageView
        val imgsArea: HorizontalScrollView
        val imgsAreaLl: View
        val chatHistoryStatusSent: TextView
        val chatHistoryStatusSeen: TextView
        val chatHistoryStatusError: TextView

        init {
            avatar =
                itemView.findViewById<View>(com.renrilor.R.id.civPartnerAvatar) as SendoChatAvatar
            fullName =
                itemView.findViewById<View>(com.renrilor.R.id.sivChatHistoryPartnerName) as SddsSendoTextView
            lastMessage =
                itemView.findViewById<View>(com.renrilor.R.id.sivChatHistoryMessage) as SddsSendoTextView
            lastTime =
                itemView.findViewById<View>(com.renrilor.R.id.sivChatHistoryMessageTime) as SddsSendoTextView

            chatHistorySwipeRevealLayout =
                itemView.findViewById<View>(com.renrilor.R.id.swipe_layout) as SwipeRevealLayout
            mainView =
                itemView.findViewById<View>(com.renrilor.R.id.mainView) as LinearLayout
            deleteBt =
                itemView.findViewById<View>(com.renrilor.R.id.delete_layout) as FrameLayout
            deleteBtItem = itemView.findViewById<View>(com.renrilor.R.id.delete_layout_item) as SddsSendoTextView

            img1 = itemView.findViewById<View>(com.renrilor.R.id.image1) as SddsImageView
            img2 = itemView.findViewById<View>(com.renrilor.R.id.image2) as SddsImageView
            img3 = itemView.findViewById<View>(com.renrilor.R.id.image3) as SddsImageView
            img4 = itemView.findViewById<View>(com.renrilor.R.id.image4) as SddsImageView
            img5 = itemView.findViewById<View>(com.renrilor.R.id.image5) as SddsImageView
            img6 = itemView.findViewById<View>(com.renrilor.R.id.image6) as SddsImageView
            imgsArea = itemView.findViewById<View>(com.renrilor.R.id.images_area) as HorizontalScrollView
            imgsAreaLl = itemView.findViewById(com.renrilor.R.id.images_area_ll)

            chatHistoryStatusSent = itemView.findViewById<View>(com.renrilor.R.id.msg_status_text_sent) as TextView
            chatHistoryStatusSeen = itemView.findViewById<View>(com.renrilor.R.id.msg_status_text_seen) as TextView
            chatHistoryStatusError = itemView.findViewById<View>(com.renrilor.R.id.msg_status_text_error) as TextView
        }
    }

    fun setMessages(list: ArrayList<ChatMessageListing>?) {
    }

    private fun clearSwipeView() {
        if (openedSwipeLayout != null && openedSwipeLayout!!.isOpened) {
            if (openedSwipeLayout != null) {
                openedSwipeLayout!!.close(true)
            }
        }
    }

    fun addMessageListings(messageListings: ArrayList<ChatMessageListing>) {
        Logger.error("add messages")
        // An empty input changes nothing. The first batch into an empty list gets a full refresh.
        if (!messageListings.isEmpty()) {
            if (this.messageListings.isEmpty()) {
                this.messageListings.addAll(messageListings)
                notifyDataSetChanged()
            } else {
                val size = this.messageListings.size
                this.messageListings.addAll(messageListings)
                notifyItemRangeInserted(size, messageListings.size)
            }
        }
    }

    //version 2 add diff
    fun addMessageListingsV2(messageListings: ArrayList<ChatMessageListing>, isNeedCheckDiff: Boolean) {
        Logger.error("add messages")
        if (!messageListings.isEmpty()) {
            // In diff mode the incoming list replaces the current rows instead of being appended
            // to them.
            if (isNeedCheckDiff) {
                //check diff start here
                if (this.messageListings.isEmpty()) {
                    this.messageListings.addAll(messageListings)
                    notifyDataSetChanged()
                } else {
                    // The callback gets a snapshot of the old rows, so the clear below cannot
                    // empty the side it compares against. The list is swapped before
                    // dispatchUpdatesTo so that any bind triggered by the dispatch reads the new
                    // rows.
                    val copy = ArrayList(this.messageListings)
                    val diffCallBack = ChatListDiffCallBack(copy, messageListings)
                    val diffResult = DiffUtil.calculateDiff(diffCallBack)
                    this.messageListings.clear()
                    this.messageListings.addAll(messageListings)
                    diffResult.dispatchUpdatesTo(this)
                }
            } else {
                val size = this.messageListings.size
                this.messageListings.addAll(messageListings)
                notifyItemRangeInserted(size, messageListings.size)
            }
        }
        // Runs even when the input was empty.
        updateListUnread()
    }

    /**
     * Moves the conversation with the same chatId to the top, or adds it there if absent. Avatar
     * and name are kept from the old copy when the new one lacks them, and the item is left marked
     * unread.
     */
    fun addOrUpdateChatHistoryItem(
        messageListing: ChatMessageListing?,
        isOnlyUpdateCurrentItem: Boolean
    ) {
        var partnerAvartar = ""
        var partnerName = ""
        var isFoundItemWithChatId = false
        if (messageListing == null) {
            return
        }
        // Returns whenever isOnlyUpdateCurrentItem is true, so everything below runs only for a
        // full add or move.
        if (isOnlyUpdateCurrentItem) {
            return
        }
        for (m in messageListings) {
            val chatId = m.chatId
            if (chatId != null && chatId == messageListing.chatId) {
                //found old item
                if (TextUtils.isEmpty(partnerAvartar) && !TextUtils.isEmpty(
                        m.partnerAvatar
                    )
                ) {
                    partnerAvartar = m.partnerAvatar
                }
                if (TextUtils.isEmpty(partnerName) && !TextUtils.isEmpty(
                        m.partnerFullname
                    )
                ) {
                    partnerName = m.partnerFullname
                }
                isFoundItemWithChatId = true
                break
            }
        }

        var idx2 = -1
        if (!isFoundItemWithChatId) {
            if (isOnlyUpdateCurrentItem) {
                return
            }
        }

        if (isFoundItemWithChatId) {
            if (TextUtils.isEmpty(messageListing.partnerAvatar) && !TextUtils.isEmpty(partnerAvartar)) {
                messageListing.partnerAvatar = partnerAvartar
            }
            if (TextUtils.isEmpty(messageListing.partnerFullname) && !TextUtils.isEmpty(
                    partnerName
                )
            ) {
                messageListing.partnerFullname = partnerName
            }
        }
        // The list is changed at once on the calling thread; only the adapter notifications are
        // posted to the UI thread.
        val chatHistoryListNetwork = messageListings
        if (chatHistoryListNetwork != null) {
            var isFoundSelfChatInChatHistoryListNetwork = false
            var indexOfInsertElement = 0
            var idx1 = 0
            for (existMessage in chatHistoryListNetwork) {
                if (existMessage.chatId != null && existMessage.chatId == messageListing.chatId
                ) {
                    idx2 = idx1
                    break
                }
                idx1++
            }
            messageListing.setRead(0)

            isFoundSelfChatInChatHistoryListNetwork =
                (ChatMessageListing.isValidUser()
                        && !messageListing.isSelfChat && chatHistoryListNetwork.size != 0
                        && chatHistoryListNetwork[0].isSelfChat)

            // Row 0 stays pinned when it is the self chat, the user is valid and the new item is
            // not itself the self chat. The insert then goes to index 1, otherwise to index 0.
            // This is decided before the old copy is removed, so it reads the list as it was.
            indexOfInsertElement = if (isFoundSelfChatInChatHistoryListNetwork) 1 else 0

            if (idx2 >= 0) {
                chatHistoryListNetwork.removeAt(idx2)
            }

            // Moving a row to its own slot is reported as one change further down, not as a remove
            // plus an insert. For example, an old copy at 3 with an insert at 1 gives removed(3)
            // then inserted(1); an old copy already at 1 gives changed(1).
            if (idx2 >= 0) {
                val indexOfRemoveElement: Int = idx2
                if (indexOfRemoveElement != indexOfInsertElement) {
                    ThreadUtils.instance.runOnUiThread { notifyItemRemoved(idx2) }
                }
            }
            chatHistoryListNetwork.add(indexOfInsertElement, messageListing)

            // Presence is refreshed only when an older copy existed. isOwner "0" means online, and
            // that value is written to the fragment cache. Otherwise the cached value is used,
            // with no entry counting as offline, and the last online time comes from the cache (0,
            // none, when it has no entry). A null partnerId is looked up as "".
            if (idx2 >= 0) {
                if (messageListing.isOwner == "0") {
                    messageListing.setIsOnline(true)
                    mChatHistoryFragment?.putStatusCache(
                        messageListing.partnerId, true
                    )
                } else {
                    val isOnline: Boolean? = mChatHistoryFragment?.getStatusCache(
                        messageListing.partnerId ?: ""
                    )
                    messageListing.setIsOnline(isOnline == true)

                    if (messageListing.isOnline == false) {
                        messageListing.lastAccessTime =
                            mChatHistoryFragment?.getLastOnlineCache(
                                messageListing.partnerId ?: ""
                            ) ?: 0L
                    }
                }
            }

            ThreadUtils.instance.runOnUiThread {
                mChatHistoryFragment?.onHideEmptyChat()

                if (idx2 != indexOfInsertElement) {
                    notifyItemInserted(indexOfInsertElement)
                } else {
                    notifyItemChanged(indexOfInsertElement)
                }
                markAsReadUnRead(messageListing.chatId, false)
            }
        }
    }

    /**
     * Swaps a self chat in row 0 for a fresh bot listing. Nothing happens when the list is empty
     * or row 0 is another chat.
     */
    fun applyLatestChiDaiIfNeeded() {
        if (messageListings.size > 0) {
            val first = messageListings[0]
            if (first.isSelfChat) {
                messageListings.removeAt(0)
                messageListings.add(0, ChatMessageListing.createBotListing())
                notifyDataSetChanged()
            }
        }
    }

    fun changeStatus(chatStatuses: List<ChatStatus>) {
        if (messageListings.size > 0) {
            // idx starts at 1 on the assumption that row 0 is the self chat, which is set online
            // without a notify.
            var idx = 1 // 0 is ChiDai
            for (m in messageListings) {
                if (m.isSelfChat) {
                    m.setStatus(1)
                    continue
                }
                val partnerId = m.partnerId
                // Partners without a matching status keep their current status.
                val chatStatus = getPartnerStatus(partnerId, chatStatuses) ?: continue
                // Only "available" counts as online; any other status also stores that status's
                // last access time.
                if (chatStatus.status == "available") {
                    m.setStatus(1)
                } else {
                    m.setStatus(0)
                    m.lastAccessTime = chatStatus.lastAccessTime
                }
                notifyItemChanged(idx, STATUS_CHANGE)
                idx++
            }
        }
    }

    private fun getPartnerStatus(partnerId: String?, statuses: List<ChatStatus>): ChatStatus? {
        val partnerId = partnerId + ""
        for (cs in statuses) {
            val userName = cs.userName
            val parsedUserNames = userName.split("@chat".toRegex()).toTypedArray()
            val parsedUserName = parsedUserNames[0]
            if (parsedUserName == partnerId) {
                return cs
            }
        }
        return null
    }

    fun deleteMessages(selectedMessages: ArrayList<String>) {
        for (chatID in selectedMessages) {
            // Chat ids with no matching row are skipped.
            val listing = getMessageListingFromChatID(chatID) ?: continue
            messageListings.remove(listing)
            ThreadUtils.executeBackground({
                val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                // The notification id is the hash code of the partner id text. It must equal the
                // id used when the notification was posted, or nothing is cancelled.
                notificationManager.cancel(listing.partnerId.toString().hashCode())
            })
            notifyDataSetChanged()
        }
    }

    private fun getMessageListingFromChatID(chatID: String): ChatMessageListing? {
        for (msgListing in messageListings) {
            if (msgListing.chatId == chatID) {
                return msgListing
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return messageListings.size
    }

    /**
     * Replaces any existing row for this chatId with the incoming listing. Avatar, name, status
     * and last access time are carried over from the old row when the new one lacks them. The row
     * is then reinserted at the top, below a pinned self chat.
     */
    fun handleIncomingMessage(
        messageListing: ChatMessageListing,
        message: ChatMessageDetail?,
        isOnlyUpdateCurrentItem: Boolean
    ) {
        // check if same conversation already exist in the listing
        var lastPartnerAvatar = ""
        var lastPartnerDisplayName = ""
        var lastChatStatus = 0
        var lastChatLastAccessTime: Long = 0
        var isFoundItemWithChatId = false

        var idx = 0
        for (m in messageListings) {
            val chatId = m.chatId
            if (chatId != null && chatId == messageListing.chatId) {
                //found old item
                if (TextUtils.isEmpty(lastPartnerAvatar) && !TextUtils.isEmpty(
                        m.partnerAvatar
                    )
                ) {
                    lastPartnerAvatar = m.partnerAvatar
                }
                if (TextUtils.isEmpty(lastPartnerDisplayName) && !TextUtils.isEmpty(
                        m.partnerFullname
                    )
                ) {
                    lastPartnerDisplayName = m.partnerFullname
                }

                lastChatStatus = m.status
                lastChatLastAccessTime = m.lastAccessTime.toLong()

                isFoundItemWithChatId = true
                break
            }
            idx++
        }

        if (!isFoundItemWithChatId) {
            if (isOnlyUpdateCurrentItem) {
                return
            }
        }


        if (isFoundItemWithChatId) {

            if (TextUtils.isEmpty(messageListing.partnerAvatar) && !TextUtils.isEmpty(
                    lastPartnerAvatar
                )
            ) {
                messageListing.partnerAvatar = lastPartnerAvatar
            }

            if (TextUtils.isEmpty(messageListing.partnerFullname) && !TextUtils.isEmpty(
                    lastPartnerDisplayName
                )
            ) {
                messageListing.partnerFullname = lastPartnerDisplayName
            }

            messageListing.setStatus(lastChatStatus)
            messageListing.lastAccessTime = lastChatLastAccessTime

            // The old row is removed before the typeView filters below. A message those filters
            // drop therefore takes its conversation out of this list.
            messageListings.removeAt(idx)
            notifyItemRemoved(idx)
        }


        // For typeView 0, a non auto_reply message is dropped if isOwner is "1" or it is already
        // read, unless it is the self chat. For typeView 1, only the isOwner "1" check applies.
        if (typeView == 0) {
            if (messageListing.messageType != "auto_reply") {
                val isForSeller = messageListing.isOwner == "1"
                val isReadMessage = messageListing.readState != 0
                if ((isForSeller || isReadMessage) && !messageListing.isSelfChat) {
                    return
                }
            }
        } else if (typeView == 1) {
            if (messageListing.messageType != "auto_reply") {
                val isForSeller = messageListing.isOwner == "1"
                if (isForSeller && !messageListing.isSelfChat) {
                    return
                }
            }
        }

        if (messageListing.isOwner == "1") {
            if (messageListing.messageType == "auto_reply") {
                messageListing.messageStatus = 4
            } else {
                messageListing.messageStatus = 2
            }
        } else {
            messageListing.messageStatus = 0
            messageListing.setStatus(1)
        }

        // botInstance is updated even when the user is not valid. In that case the self chat is
        // then not inserted.
        if (messageListing.isSelfChat) {
            ChatMessageListing.botInstance = messageListing
        }

        if (messageListing.isSelfChat) {
            if (!ChatMessageListing.isValidUser()) {
                return
            }
        }

        // Row 0 is kept for the self chat when present, so other conversations go in at index 1.
        if (messageListings.size > 0 && messageListings[0].isSelfChat) {
            messageListings.add(1, messageListing)
            notifyItemInserted(1)
        } else {
            messageListings.add(0, messageListing)
            notifyItemInserted(0)
        }
    }

    fun markAsRead(chatId: String, read: Boolean) {
        val count = messageListings.size
        var i = 0
        // Only the first row with this chatId is handled. The loop breaks right after a removal,
        // so the count taken before the loop is never read past the shortened list.
        while (i < count) {
            val listing = messageListings[i]
            if (listing.chatId != chatId) {
                i++
                continue
            }
            // For typeView 0, marking a non self chat row read removes it from the list. The self
            // chat row is only updated, and botInstance is kept in step with it.
            if (typeView == 0) {
                if (read) {
                    if (!listing.isSelfChat) {
                        messageListings.removeAt(i)
                    } else {
                        messageListings[i].updateStatusOnRead(true)
                        if (listing.isSelfChat) {
                            if (ChatMessageListing.botInstance != null) {
                                ChatMessageListing.botInstance!!.updateStatusOnRead(true)
                            }
                        }
                    }
                } else {
                    messageListings[i].updateStatusOnRead(false)
                    if (listing.isSelfChat) {
                        if (ChatMessageListing.botInstance != null) {
                            ChatMessageListing.botInstance!!.updateStatusOnRead(false)
                        }
                    }
                }
            } else {
                messageListings[i].updateStatusOnRead(read)
                if (listing.isSelfChat) {
                    if (ChatMessageListing.botInstance != null) {
                        ChatMessageListing.botInstance!!.updateStatusOnRead(read)
                    }
                }
            }
            notifyDataSetChanged()
            break
        }
    }

    /**
     * Changes only the first row whose non-null chatId equals chatID, so a null chatID matches
     * nothing. i follows the iterator so the notified position is that row's index.
     */
    fun markAsReadUnRead(chatID: String?, read: Boolean) {
        val mms = messageListings ?: return
        val iterator: Iterator<ChatMessageListing> = mms.iterator()
        var i = 0
        while (iterator.hasNext()) {
            val review = iterator.next()
            if (review.chatId != null && review.chatId == chatID) {
                if (read) {
                    review.setRead(1)
                } else {
                    review.setRead(0)
                }
                notifyItemChanged(i)
                break
            }
            i++
            continue
        }
    }

    /**
     * Updates delivery state on the first row with this chatId and mirrors it on botInstance for
     * the self chat.
     */
    fun markAsSeen(chatId: String, seen: Boolean) {
        val count = messageListings.size
        var i = 0
        while (i < count) {
            val listing = messageListings[i]
            if (listing.chatId != chatId) {
                i++
                continue
            }
            messageListings[i].updateStatusOnDelivery(seen)
            if (listing.isSelfChat) {
                if (ChatMessageListing.botInstance != null) {
                    ChatMessageListing.botInstance!!.updateStatusOnDelivery(seen)
                }
            }
            notifyDataSetChanged()
            break
        }
    }

    fun resetMessageListings() {
        messageListings.clear()
        notifyDataSetChanged()
    }

    /**
     * The caller must notify the adapter afterwards; until then the view still holds the old item
     * count.
     */
    fun resetMessageListingsNotNotify() {
        messageListings.clear()
    }

    /**
     * Finds the first row matching the previous message on chatId, type, owner and content, and
     * replaces it with a listing built from the current message. Does nothing if either message is
     * null.
     */
    fun revertHistory(
        previousHistoryMessage: ChatMessageDetail?,
        currentHistoryMessage: ChatMessageDetail?
    ) {
        if (previousHistoryMessage == null || currentHistoryMessage == null) {
            return
        }

        var i = 0
        val count = messageListings.size
        while (i < count) {
            val m = messageListings[i]
            if (m.chatId == previousHistoryMessage.chatId && m.messageType == previousHistoryMessage.messageType && m.isOwner == previousHistoryMessage.owner && m.content == previousHistoryMessage.content) {
                val listing = currentHistoryMessage.toListing()
                messageListings[i] = listing
                notifyDataSetChanged()
                break
            }
            i++
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558742, parent, false)
        return ViewHolder(view)
    }

    /**
     * A non-empty payload rebinds only time and presence. Only STATUS_CHANGE at payloads[0] is
     * handled, and a position past the end is ignored.
     */
    override fun onBindViewHolder(vh: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(vh, position)
        } else {
            if (position >= messageListings.size) return
            if (payloads[0] == STATUS_CHANGE) {
                val item = messageListings[position]

                if (item.timestamp == "0") {
                    vh.lastTime.visibility = View.GONE
                } else {
                    vh.lastTime.text = DateUtils2.formatTimeAgo(item.timestamp)
                }

                //check partner status
                if (item.status == 1 || item.isSelfChat) {
                    vh.avatar.setStatus(true, item.lastAccessTime.toLong())
                } else {
                    vh.avatar.setStatus(item.isOnline, item.lastAccessTime.toLong())
                }
            }
        }
    }

    /**
     * clearSwipeView runs on every full bind, before the holder is filled with the new row.
     */
    override fun onBindViewHolder(vh: ViewHolder, position: Int) {
        var idx: Int
        clearSwipeView()
        val item = messageListings[position]

        // The self chat uses the bot avatar and name, and its swipe is locked so it cannot be
        // deleted.
        if (item.isSelfChat) {
            vh.avatar.setAvatar(
                ChatMessageListing.botAvatarUrl,
                ChatMessageListing.botName,
                0,
                true,
                0
            )
            vh.fullName.text = ChatMessageListing.botName
            vh.fullName.setStyleTextView(com.garlano.module.R.style.body_14_bold_highlight)
            vh.chatHistorySwipeRevealLayout.setLockDrag(true)
            //not handle any event for the self chat
        } else {
            // With a blank name, the part of partnerId before DefineManager.JID_TAIL is shown
            // instead.
            val fullName = item.partnerFullname?.trim { it <= ' ' }
            if (TextUtils.isEmpty(fullName)) {
                val partnerName = item.partnerId
                if (partnerName != null) {
                    val parsedUserNames =
                        partnerName.split(DefineManager.JID_TAIL).toTypedArray()
                    vh.fullName.text = parsedUserNames[0]
                } else {
                    vh.fullName.text = null
                }
            } else {
                vh.fullName.text = item.partnerFullname
            }
            vh.avatar.setAvatar(
                item.partnerAvatar,
                item.partnerFullname,
                item.partnerId?.substringBefore("@")?.toIntOrNull() ?: 0,
                true,
                0
            )
            // readState 0 marks an unread row and gets the bold styles, here and for the last
            // message below.
            if (item.readState == 0) {
                vh.fullName.setStyleTextView(com.garlano.module.R.style.body_14_bold_default)
            } else {
                vh.fullName.setStyleTextView(com.garlano.module.R.style.body_14_reg_default)
            }
            vh.chatHistorySwipeRevealLayout.setLockDrag(false)
            // swipe revert current stick swipe item
            vh.chatHistorySwipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onClosed(view: SwipeRevealLayout) {}
                override fun onOpened(view: SwipeRevealLayout) {
                    if (openedSwipeLayout != null) {
                        if (!openedSwipeLayout!!.isOpened) {
                            openedSwipeLayout!!.close(true)
                        }
                    }
                    openedSwipeLayout = view
                }

                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {}
            })
        }

        if (item.readState == 0) {
            vh.lastMessage.setStyleTextView(com.garlano.module.R.style.body_12_bold_default)
        } else {
            vh.lastMessage.setStyleTextView(com.garlano.module.R.style.body_12_reg_sub)
        }

        val imgs = item.imageUrls
        // All six slots are hidden first because holders are recycled. Only the first six URLs get
        // a slot, and any further ones are ignored.
        if (imgs != null && imgs.size > 0) {
            vh.img1.visibility = View.GONE
            vh.img2.visibility = View.GONE
            vh.img3.visibility = View.GONE
            vh.img4.visibility = View.GONE
            vh.img5.visibility = View.GONE
            vh.img6.visibility = View.GONE
            val layoutParams =
                vh.imgsArea.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = context.getResources().getDimension(2131166570)
                .toInt()
            vh.imgsArea.setLayoutParams(layoutParams)
            val swipeLayoutParams = vh.chatHistorySwipeRevealLayout.layoutParams
            swipeLayoutParams.height = context.getResources().getDimension(2131166541)
                .toInt()
            vh.chatHistorySwipeRevealLayout.setLayoutParams(swipeLayoutParams)
            val deleteLayoutParams = vh.deleteBt.layoutParams
            deleteLayoutParams.height = context.getResources().getDimension(2131166541)
                .toInt()
            vh.deleteBt.setLayoutParams(deleteLayoutParams)
            idx = 0
            for (img in imgs) {
                val fullLink = ChatUtils.makeImageFullLink(img)
                when (idx) {
                    0 -> {
                        vh.img1.visibility = View.VISIBLE
                        SddsImageView.loadImage(
                            vh.img1,
                            fullLink
                        )
                    }
                    1 -> {
                        vh.img2.visibility = View.VISIBLE
                        SddsImageView.loadImage(
                            vh.img2,
                            fullLink
                        )
                    }
                    2 -> {
                        vh.img3.visibility = View.VISIBLE
                        SddsImageView.loadImage(
                            vh.img3,
                            fullLink
                        )
                    }
                    3 -> {
                        vh.img4.visibility = View.VISIBLE
                        SddsImageView.loadImage(
                            vh.img4,
                            fullLink
                        )
                    }
                    4 -> {
                        vh.img5.visibility = View.VISIBLE
                        SddsImageView.loadImage(
                            vh.img5,
                            fullLink
                        )
                    }
                    5 -> {
                        vh.img6.visibility = View.VISIBLE
                        SddsImageView.loadImage(
                            vh.img6,
                            fullLink
                        )
                    }
                }
                idx++
            }
        } else {
            // With no images the strip collapses to zero height, and the row and delete button
            // take the other dimension.
            val layoutParams =
                vh.imgsArea.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = 0
            vh.imgsArea.setLayoutParams(layoutParams)
            val swipeLayoutParams = vh.chatHistorySwipeRevealLayout.layoutParams
            swipeLayoutParams.height = context.getResources().getDimension(2131166577)
                .toInt()
            vh.chatHistorySwipeRevealLayout.setLayoutParams(swipeLayoutParams)
            val deleteLayoutParams = vh.deleteBt.layoutParams
            deleteLayoutParams.height = context.getResources().getDimension(2131166577)
                .toInt()
            vh.deleteBt.setLayoutParams(deleteLayoutParams)
        }

        // A negative messageDirection hides all indicators and clears the padding. 0 shows the
        // sent indicator and any positive value the seen one.
        if (item.messageDirection >= 0) {
            if (item.messageDirection == 0) {
                vh.chatHistoryStatusSent.visibility = View.VISIBLE
                vh.chatHistoryStatusSeen.setVisibility(View.INVISIBLE)
                vh.chatHistoryStatusError.setVisibility(View.INVISIBLE)

                // measure(0, 0) uses an UNSPECIFIED spec, so the measured width is the indicator's
                // natural width. It is used as right padding so the last message does not run
                // under the indicator.
                vh.chatHistoryStatusSent.measure(0, 0)
                vh.lastMessage.setPadding(0, 0, vh.chatHistoryStatusSent.getMeasuredWidth(), 0)
            } else {
                vh.chatHistoryStatusSeen.visibility = View.VISIBLE
                vh.chatHistoryStatusSent.setVisibility(View.INVISIBLE)
                vh.chatHistoryStatusError.setVisibility(View.INVISIBLE)

                vh.chatHistoryStatusSeen.measure(0, 0)
                vh.lastMessage.setPadding(0, 0, vh.chatHistoryStatusSeen.measuredWidth, 0)
            }
        } else {
            vh.chatHistoryStatusSent.setVisibility(View.INVISIBLE)
            vh.chatHistoryStatusSeen.setVisibility(View.INVISIBLE)
            vh.chatHistoryStatusError.setVisibility(View.INVISIBLE)

            vh.lastMessage.setPadding(0, 0, 0, 0)
        }

        // A blank name keeps the partner id that the fallback above has shown.
        if (!TextUtils.isEmpty(item.partnerFullname?.trim())) vh.fullName.text = item.partnerFullname
        vh.lastMessage.text = item.content
        if (item.isSelfChat) {
            vh.chatHistorySwipeRevealLayout.setLockDrag(true)
            vh.chatHistorySwipeRevealLayout.setSwipeListener(null)
        } else {
            vh.chatHistorySwipeRevealLayout.setLockDrag(false)
            // This listener replaces the one set earlier in this bind, so only this one fires on
            // open.
            vh.chatHistorySwipeRevealLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onClosed(view: SwipeRevealLayout) {}
                override fun onOpened(view: SwipeRevealLayout) {
                    clearSwipeView()
                    openedSwipeLayout = view
                }

                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) {}
            })
        }
        // The position and item are the ones captured at this bind.
        vh.mainView.setOnClickListener(View.OnClickListener {
            clickItemChatHistoryListener?.onClickItemChatHistory(position, item)
            openedSwipeLayout?.close(false)
        })

        vh.imgsAreaLl.setOnClickListener(View.OnClickListener {
            clickItemChatHistoryListener?.onClickItemChatHistory(position, item)
            openedSwipeLayout?.close(false)
        })
        if (item.timestamp == "0") {
            vh.lastTime.visibility = View.GONE
        } else {
            vh.lastTime.text = DateUtils2.formatTimeAgo(item.timestamp)
        }

        //set state image
        if (item.status == 1 || item.isSelfChat) {
            vh.avatar.setStatus(true, item.lastAccessTime.toLong())
        } else {
            vh.avatar.setStatus(item.isOnline, item.lastAccessTime.toLong())
        }

        // Delete acts only when a delete listener is registered. Both delete targets run the same
        // check.
        vh.deleteBt.setOnClickListener(View.OnClickListener {
            if (clickDeleteChatHistoryListener != null && vh.chatHistorySwipeRevealLayout.isOpened) {
                vh.chatHistorySwipeRevealLayout.close(false)
                clickDeleteChatHistoryListener?.onClickDeleteChatHistory(item)
            }
        })

        vh.deleteBtItem.setOnClickListener(View.OnClickListener {
            if (clickDeleteChatHistoryListener != null && vh.chatHistorySwipeRevealLayout.isOpened) {
                vh.chatHistorySwipeRevealLayout.close(false)
                clickDeleteChatHistoryListener?.onClickDeleteChatHistory(item)
            }
        })
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    fun setRowSelectionHandler(handler: RowSelectionHandler?) {}

    private fun setImageUrl(imageView: ImageView?, url: String?) {
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.account)
            .error(R.drawable.account)
        Glide.with(CoreApp.getInstance())
            .load(url)
            .apply(options)
            .into(imageView ?: return)
    }

    /**
     * Adds the chatId of every unread row to the app-wide set, skipping ids already there; nothing
     * is removed here. The local broadcast is sent every time, even if nothing was added.
     */
    private fun updateListUnread() {
        for (typeListing in messageListings) {
            if (typeListing.readState == 0) {
                if (!SApplication.getInstance().unreadChatIds.contains(typeListing.chatId)) {
                    SApplication.getInstance().unreadChatIds.add(typeListing.chatId)
                }
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent(
                "update_chat_unread"
            )
        )
    }

    companion object {
        const val MESSAGE_LISTING_TAG = "messageListing"
        /**
         * Payload value checked in the partial onBindViewHolder.
         */
        const val STATUS_CHANGE = 0
        const val TIME_CHANGE = 1
    }
}
