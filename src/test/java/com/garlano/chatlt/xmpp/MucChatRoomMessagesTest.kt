/*
 * Drives MucChat's private processChatMessage by reflection on the singleton held in its static
 * instance field, and records each listener callback as a string in seen, so a test compares the
 * whole callback sequence at once. Before each test it sets the room and listener and zeroes the
 * static reaction totals; afterwards it clears the listener so the shared singleton stops calling
 * into a finished test.
 */
package com.garlano.chatlt.xmpp

import com.garlano.chatlt.model.ChatFlags
import com.garlano.chatlt.model.ChatMessage
import com.garlano.chatlt.model.ChatUser
import com.garlano.chatlt.model.Status2
import org.jivesoftware.smack.packet.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How MucChat reads what reaches the joined room: the room's own reaction totals and view counts,
 * and viewers' messages with the user named in their nickname. The room's messages are handed in
 * as the room delivers them (MucChatTest joins a real one on the local prosody).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MucChatRoomMessagesTest {
    private val roomJid = "live-r@conference-chat.example"
    private val seen = mutableListOf<String>()
    /**
     * Read from a static field, so every test gets the same object, which is why each test resets
     * it.
     */
    private val chat = field("instance").get(null) as MucChat

    private val listener = object : MucChat.MucListener {
        override fun onError(mFlag: ChatFlags) { seen.add("error") }
        override fun onRoomJoined(roomName: String) {}
        override fun onUserLeft(id: String) {}
        override fun onReaction(type: Int, total: Long, delta: Long) { seen.add("reaction $type $total $delta") }
        override fun onUserJoined(mUser: ChatUser) {}
        override fun onConnectionLost() {}
        override fun onViewCountChanged(count: Long) { seen.add("views $count") }
        override fun onEvent(event: String) { seen.add("event $event") }
        override fun onMessage(mMessage: ChatMessage) { seen.add("message ${mMessage.user.id} ${mMessage.user.name}: ${mMessage.text}") }
        override fun onFailure(status: Status2) {}
    }

    private fun field(name: String) = MucChat::class.java.getDeclaredField(name).apply { isAccessible = true }

    /** As the room hands a message on, from [from] (the room itself, or an occupant). */
    private fun arrives(from: String, body: String) {
        val message = Message()
        message.from = from
        message.body = body
        MucChat::class.java.getDeclaredMethod("processChatMessage", Message::class.java)
            .apply { isAccessible = true }.invoke(chat, message)
    }

    @Before
    fun inTheRoom() {
        // Messages from exactly this JID count as the room's own; ones with a resource after it
        // come from viewers.
        field("roomJid").set(chat, roomJid)
        field("listener").set(chat, listener)
        // as a join leaves them (enterRoom)
        for (name in listOf("heartTotal", "likeTotal", "angryTotal")) field(name).set(null, 0L)
    }

    @After
    fun leave() {
        field("listener").set(chat, null)
    }

    @Test
    fun reactionTotalsReportTheirGrowthSinceTheLastTotalAndABrokenPairEndsItsMessage() {
        // Deltas are against the last reported total of each type: heart 12 then 15 gives delta 3.
        arrives(roomJid, ";;reactions;;heart-12,like-3")
        // angry-x yields one error, and like-9 after it is never reported, so like's next delta is
        // 5-3=2 and its last is 12-5=7.
        arrives(roomJid, ";;reactions;;heart-15,angry-x,like-9")
        // heart-10, below the stored 15, reports nothing, and the malformed tail after like-5
        // yields the two errors.
        arrives(roomJid, ";;reactions;;heart-10,like-5,,angry")
        arrives(roomJid, ";;reactions;;angry-2,like-12")
        // Type numbers follow the names: heart is 0, like 1, angry 2.
        assertEquals(listOf(
            "reaction 0 12 12", "reaction 1 3 3",
            "reaction 0 15 3", "error",
            "reaction 1 5 2", "error", "error",
            "reaction 2 2 2", "reaction 1 12 7"), seen)
    }

    @Test
    fun theRoomSetsTheViewCountAndPassesEventsAndAViewersNicknameNamesTheSender() {
        arrives(roomJid, ";;views;;42")
        // A non-numeric count reports an error, not views.
        arrives(roomJid, ";;views;;many")
        arrives(roomJid, ";;event;;{\"type\":5}")
        // Plain text from the room itself, with no ;; command, is an error rather than a message.
        arrives(roomJid, "hello")
        // The nickname's part before -v_ is the name and the part after is the id; Minh's abc
        // comes out as id 1, and Nobody, with no -v_, is an error.
        arrives("$roomJid/Lan-v_7000001", "Is it red?")
        arrives("$roomJid/Minh-v_abc", "Hi")
        arrives("$roomJid/Nobody", "Hi")
        // A sender outside the room produces no callback at all, which is why the list ends with
        // Nobody's error.
        arrives("7000001@chat.example", "direct")
        assertEquals(listOf(
            "views 42", "error", "event {\"type\":5}", "error",
            "message 7000001 Lan: Is it red?", "message 1 Minh: Hi", "error"), seen)
    }
}
