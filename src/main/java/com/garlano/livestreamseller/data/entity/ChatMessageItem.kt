/*
 * Wraps a chat message with a view type so a multi-item list adapter can pick its row layout.
 */
package com.garlano.livestreamseller.data.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garlano.chatlt.model.ChatMessage

class ChatMessageItem constructor(private val viewType: Int = 0, val mucMessage: ChatMessage) : MultiItemEntity {
    override fun getItemType(): Int {
        return viewType
    }
}
