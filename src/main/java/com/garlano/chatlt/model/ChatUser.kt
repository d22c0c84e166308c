package com.garlano.chatlt.model

/**
 * avatar is accepted but not stored; pinned and muted survive as isPinned, isMuted.
 */
class ChatUser (val id: String, val name: String, avatar: Boolean, pinned: Boolean, muted: Boolean) {
    val isPinned: Boolean = pinned
    val isMuted: Boolean = muted
}
