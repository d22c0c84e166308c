/*
 * Receives chat-room callbacks and passes two kinds on to the GameView. Joining a room calls
 * onChatConnected. A raw event string is parsed with Gson into a GameEventEnvelope, and its
 * sub-type picks a toast or the result display. Every other callback is an empty body, so those
 * notifications are dropped.
 */
package com.garlano.livestreamseller.ui.game.control

import com.google.gson.Gson
import com.garlano.chatlt.model.ChatFlags
import com.garlano.chatlt.model.ChatMessage
import com.garlano.chatlt.model.ChatUser
import com.garlano.chatlt.model.Status2
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.livestreamseller.data.entity.response.game.GameEventEnvelope
import timber.log.Timber

class GameControlPresenter(private val view: GameView) : MucChat.MucListener {

    private val gson = Gson()

    override fun onUserJoined(u: ChatUser) {
    }

    override fun onRoomJoined(roomName: String) {
        view.onChatConnected()
    }

    override fun onViewCountChanged(numberOfViewer: Long) {
    }

    override fun onMessage(mucMessage: ChatMessage) {
    }

    override fun onReaction(reactionType: Int, color: Long, amount: Long) {
    }

    override fun onEvent(event: String) {
        // Gson maps the JSON string onto GameEventEnvelope; malformed JSON makes Gson throw, and
        // that exception is not caught here.
        val eventEnvelope = gson.fromJson(event, GameEventEnvelope::class.java)
        when(eventEnvelope.type){
            // seller action event
            13 -> {
                Timber.tag("jdoe").d("MUCXmmp SELLER_ACTION")
                // An envelope with no data, or data without a sellerGameAction, is dropped
                // silently by returning early.
                val sellerGameAction = eventEnvelope.data?.sellerGameAction ?: return
                // Every branch passes the same message to a different view method. For example,
                // type 5 shows a success toast, while type 3 goes to onShowResult instead of a
                // toast. Values other than 1 to 6 match no branch and are ignored.
                when(sellerGameAction.type){
                    6 -> view.showWarningToast(sellerGameAction.message)
                    5 -> view.showSuccessToast(sellerGameAction.message)
                    4 -> view.showMessageToast(sellerGameAction.message)
                    1 -> view.showInfoToast(sellerGameAction.message)
                    2 -> view.showErrorToast(sellerGameAction.message)
                    3 -> view.onShowResult(sellerGameAction.message)
                }
            }
        }
    }

    override fun onUserLeft(name: String) {

    }

    override fun onFailure(error: Status2) {
    }

    override fun onError(warning: ChatFlags) {
    }

    override fun onConnectionLost() {
    }
}
