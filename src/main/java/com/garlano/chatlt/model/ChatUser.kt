package com.garlano.chatlt.model

/**
 * self is accepted but not stored; sameUser and guestMode survive as isSameUser, isGuestMode.
 */
class ChatUser (val id: String, val name: String, self: Boolean, sameUser: Boolean, guestMode: Boolean) {
    val isSameUser: Boolean = sameUser
    val isGuestMode: Boolean = guestMode
}
