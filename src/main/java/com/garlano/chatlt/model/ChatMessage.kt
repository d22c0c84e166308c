package com.garlano.chatlt.model

import java.util.Calendar

/**
 * A message keeps only user and text, with no timestamp.
 */
class ChatMessage (val user: ChatUser, val text: String) {
    init {
        // The current time is read but not kept
        Calendar.getInstance().timeInMillis
    }
}
