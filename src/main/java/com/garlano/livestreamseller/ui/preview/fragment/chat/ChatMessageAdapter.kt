/*
 * A multi-type list adapter for chat rows. Type 0 rows show "name: text", with the name coloured
 * per user and set in a medium typeface. Type 1 rows show the action text next to a fixed chevron
 * image. The colour depends on the previous row's sender, found by adapter position at bind time.
 * removeMessagesByUser replaces the whole list with a filtered copy.
 */
package com.garlano.livestreamseller.ui.preview.fragment.chat

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.chatlt.model.ChatMessage
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.ChatMessageItem
import com.garlano.livestreamseller.util.ColorPalette
import com.garlano.livestreamseller.util.image.AvatarLoader

class ChatMessageAdapter(messageList: MutableList<ChatMessageItem>?) :
    BaseMultiItemQuickAdapter<ChatMessageItem, BaseViewHolder>(messageList) {

    init {
        // Use different types of layout
        addItemType(0, R.layout.item_chat_live_stream)
        addItemType(1, R.layout.item_chat_live_stream_action)
    }

    private fun buildMessageSpan(
        currentMessage: ChatMessage,
        previousMessage: ChatMessage?
    ): SpannableStringBuilder {
        val name = currentMessage.user.name
        // parseInt throws NumberFormatException for an empty or non-numeric id, so both senders'
        // ids must be numeric strings.
        val userId = Integer.parseInt(currentMessage.user.id)
        val previousUserId = previousMessage?.user?.id?.let {
            Integer.parseInt(it)
        } ?: -1
        // The colour is computed from the sender id, the sender name and the previous sender id,
        // which is -1 for the first row or when the previous item has no user id.
        val color = ColorPalette.getAvatarColor(userId, name, previousUserId)
        val text = "${name.trim()}: ${currentMessage.text}"

        return SpannableStringBuilder(text).apply {
            // The span covers name.length + 1 characters, which is the name plus the colon; for
            // "Lan: hi" that is indices 0 to 4, i.e. "Lan:".
            setSpan(ForegroundColorSpan(color), 0, name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(TypefaceSpan("sans-serif-medium"), 0, name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessageItem?) {
        // find previous item, show "text" or "text"+avatar
        val currentPosition = helper.adapterPosition
        // The neighbour is read at bind time, so a row's colour reflects whichever item sits above
        // it when it is bound.
        val previousItem = if (currentPosition > 0) getItem(helper.adapterPosition - 1) else null
        when (helper.itemViewType) {
            0 -> {
                item?.mucMessage?.let { itemMessage ->
                    itemMessage.text.let { text ->
                        helper.setText(R.id.tvMessage,
                            buildMessageSpan(
                                itemMessage,
                                previousItem?.mucMessage
                            )
                        )
                    }
                }

                // This routes taps on tvMessage to the adapter's child-click listener, and
                // LinkMovementMethod makes any link spans in the text respond to touches.
                helper.addOnClickListener(R.id.tvMessage)
                helper.getView<TextView>(R.id.tvMessage)
                    .movementMethod = LinkMovementMethod.getInstance()

            }
            1 -> {
                item?.mucMessage?.let { itemMessage ->
                    itemMessage.text.let { text ->
                        helper.setText(R.id.tvMessage, text)
                    }
                }
                // A new AvatarLoader is created each time an action row is bound.
                val avatarLoader = AvatarLoader(mContext)
                avatarLoader.displayImage(
                    helper.getView<ImageView>(R.id.ivAvatarAction),
                    R.drawable.s_ic_16_chevron_right
                )
            }
        }

    }

    fun removeMessagesByUser(userId: String?) {
        // Ids are compared as strings. Every message whose sender id differs from userId is kept,
        // so passing null removes only messages whose id is null. setNewData then swaps in the
        // list and refreshes all rows.
        val items = data.filter { it.mucMessage.user.id != userId }
        setNewData(items)
    }
}
