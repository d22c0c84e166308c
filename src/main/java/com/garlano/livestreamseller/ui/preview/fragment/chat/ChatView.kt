package com.garlano.livestreamseller.ui.preview.fragment.chat

import com.garlano.chatlt.model.ChatMessage
import com.garlano.livestreamseller.data.entity.response.UserAction

/**
 * The live chat panel, as the chat room's events reach it: viewers' actions (joined, bought,
 * shared...) and their messages.
 */
interface ChatView {
    /** An action to list with the others. */
    fun addActionMessage(action: UserAction)

    /** An action to show in the top banner. */
    fun onUserAction(action: UserAction)

    /** A message to add to the chat list. */
    fun addMessage(message: ChatMessage)

    /** A message has arrived (shown in the banner while the action list is up). */
    fun onNewMessage(message: ChatMessage?)
}
