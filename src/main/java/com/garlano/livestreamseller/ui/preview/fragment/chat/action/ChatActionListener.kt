package com.garlano.livestreamseller.ui.preview.fragment.chat.action

/**
 * Told by ChatActionBottomSheet which user the seller has blocked from the live chat.
 */
interface ChatActionListener {
    fun onUserBlocked(userId: String?)
}
