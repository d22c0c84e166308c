/*
 * Tells RecyclerView's DiffUtil how two snapshots of chat list entries differ. Entries match by
 * chatId, and a matched entry counts as unchanged only when its online flag, content, message
 * type, read state and direction also match.
 */
package com.renrilor.view.chat

import androidx.annotation.Nullable
import androidx.recyclerview.widget.DiffUtil
import com.renrilor.model.ChatMessageListing

class ChatListDiffCallBack(private val oldList: List<ChatMessageListing>,
                           private val newList: List<ChatMessageListing>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].chatId == newList[newItemPosition].chatId

    /**
     * Fields outside this check, such as partnerFullname or partnerAvatar, do not trigger a rebind
     * when they change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            (oldList[oldItemPosition].isOnline == newList[newItemPosition].isOnline) &&
                    (oldList[oldItemPosition].content == newList[newItemPosition].content) &&
                    (oldList[oldItemPosition].messageType == newList[newItemPosition].messageType) &&
                    (oldList[oldItemPosition].readState == newList[newItemPosition].readState) &&
                    (oldList[oldItemPosition].messageDirection == newList[newItemPosition].messageDirection) &&
                    (oldList[oldItemPosition].chatId == newList[newItemPosition].chatId)

    @Nullable
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
