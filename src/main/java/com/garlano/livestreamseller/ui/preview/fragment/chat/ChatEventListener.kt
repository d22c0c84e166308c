/*
 * Receives room callbacks from the MucChat client and forwards the ones it uses to a ChatView.
 * User joins become an action message, and chat messages go to addMessage and then onNewMessage.
 * JSON event strings are parsed into an EventEnvelope, and for a fixed set of type codes they
 * become UserAction objects sent to both onUserAction and addActionMessage. The remaining
 * callbacks only log through Timber or do nothing. The only state held is one Gson instance,
 * reused for every event.
 */
package com.garlano.livestreamseller.ui.preview.fragment.chat

import com.google.gson.Gson
import com.garlano.chatlt.model.ChatFlags
import com.garlano.chatlt.model.ChatMessage
import com.garlano.chatlt.model.ChatUser
import com.garlano.chatlt.model.Status2
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.livestreamseller.data.entity.EventEnvelope
import com.garlano.livestreamseller.data.entity.response.UserAction
import timber.log.Timber

class ChatEventListener(
    private val viewChat: ChatView
) : MucChat.MucListener {

    private val gson = Gson()

    override fun onRoomJoined(roomName: String) {
        Timber.d(roomName)
    }

    override fun onUserJoined(u: ChatUser) {
        // Our own user in guest mode gets no "joined" line.
        if (u.isSameUser && u.isGuestMode) {
            return
        }

        // Joins are reported with action code 15 and a fixed message. An empty id gives fptId -1,
        // a non-numeric id gives null through toIntOrNull, and "42" gives 42.
        viewChat.addActionMessage(
            UserAction(
                action = 15,
                userName = u.name,
                message = "vừa vào",
                fptId = if (u.id.isEmpty()) -1 else u.id.toIntOrNull()
            )
        )
    }

    override fun onUserLeft(name: String) {
        Timber.d("User left: $name")
    }

    override fun onEvent(event: String) {
        // Malformed JSON makes Gson throw, and nothing in this method catches the exception.
        val eventEnvelope = gson.fromJson(event, EventEnvelope::class.java)
        // Types 1, 2 and 3 pass nothing to the view. Types 4, 5, 6, 16, 17, 18 and 19 each copy
        // the payload's user action into a new UserAction whose action field equals the envelope
        // type. Any other type is ignored.
        when (eventEnvelope.getType()) {
            2 -> {
                //Nothing
            }
            1 -> {
                eventEnvelope?.getData()?.getCurrentProductQuantity()?.toInt()
                //Nothing
            }
            3 -> {
                //Nothing
            }
            5 -> {
                // If the data or its user action is missing, the case does nothing. Only userId,
                // userName, message, count and fptId are copied into the new object.
                eventEnvelope?.getData()?.getUserAction()?.let { action ->
                    val userAction = UserAction(
                        action = 5,
                        userId = action.userId,
                        userName = action.userName,
                        message = action.message,
                        count = action.count,
                        fptId = action.fptId
                    )
                    // In every branch onUserAction runs before addActionMessage, so the view
                    // handles the action before the chat row is added.
                    viewChat.onUserAction(userAction)
                    viewChat.addActionMessage(userAction)
                }
            }
            4 -> {
                eventEnvelope?.getData()?.getUserAction()?.let { action ->
                    val userAction = UserAction(
                        action = 4,
                        userId = action.userId,
                        userName = action.userName,
                        message = action.message,
                        count = action.count,
                        fptId = action.fptId
                    )
                    viewChat.onUserAction(userAction)
                    viewChat.addActionMessage(userAction)
                    action.totalShares?.toInt()?.let {
                        //Nothing
                    }
                }
            }
            6 -> {
                eventEnvelope?.getData()?.getUserAction()?.let { action ->
                    val userAction = UserAction(
                        action = 6,
                        userId = action.userId,
                        userName = action.userName,
                        message = action.message,
                        count = action.count,
                        fptId = action.fptId
                    )
                    viewChat.onUserAction(userAction)
                    viewChat.addActionMessage(userAction)
                }
            }
            16 -> {
                eventEnvelope?.getData()?.getUserAction()?.let { action ->
                    val userAction = UserAction(
                        action = 16,
                        userId = action.userId,
                        userName = action.userName,
                        message = action.message,
                        count = action.count,
                        fptId = action.fptId
                    )
                    viewChat.onUserAction(userAction)
                    viewChat.addActionMessage(userAction)
                    action.totalShares?.toInt()?.let {
                        //Nothing
                    }
                }
            }
            19 -> {
                eventEnvelope?.getData()?.getUserAction()?.let { action ->
                    val userAction = UserAction(
                        action = 19,
                        userId = action.userId,
                        userName = action.userName,
                        message = action.message,
                        count = action.count,
                        fptId = action.fptId
                    )
                    viewChat.onUserAction(userAction)
                    viewChat.addActionMessage(userAction)
                    action.totalShares?.toInt()?.let {
                        //Nothing
                    }
                }
            }
            18 -> {
                eventEnvelope?.getData()?.getUserAction()?.let { action ->
                    val userAction = UserAction(
                        action = 18,
                        userId = action.userId,
                        userName = action.userName,
                        message = action.message,
                        count = action.count,
                        fptId = action.fptId
                    )
                    viewChat.onUserAction(userAction)
                    viewChat.addActionMessage(userAction)
                    action.totalShares?.toInt()?.let {
                        //Nothing
                    }
                }
            }
            17 -> {
                eventEnvelope?.getData()?.getUserAction()?.let { action ->
                    val userAction = UserAction(
                        action = 17,
                        userId = action.userId,
                        userName = action.userName,
                        message = action.message,
                        count = action.count,
                        fptId = action.fptId
                    )
                    viewChat.onUserAction(userAction)
                    viewChat.addActionMessage(userAction)
                    action.totalShares?.toInt()?.let {
                        //Nothing
                    }
                }
            }
            else -> Unit
        }
    }

    override fun onMessage(mucMessage: ChatMessage) {
        // The message is added to the list before onNewMessage is told about it.
        viewChat.addMessage(mucMessage)
        viewChat.onNewMessage(mucMessage)
    }

    override fun onViewCountChanged(count: Long) {
    }

    override fun onFailure(error: Status2) {
        Timber.d("${error.code} - ${error.label}")
    }

    override fun onConnectionLost() {
    }

    /**
     * Warnings are dropped without logging.
     */
    override fun onError(warning: ChatFlags) = Unit
    /**
     * Reactions are only logged; the counts never reach the view.
     */
    override fun onReaction(reactionType: Int, firstCount: Long, secondCount: Long) {
        Timber.d("$reactionType - $firstCount - $secondCount")
    }
}
