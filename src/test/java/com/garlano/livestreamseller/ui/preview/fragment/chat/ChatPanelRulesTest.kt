/*
 * Checks ChatEventListener and ChatMessageAdapter directly, with no chat server. Panel is a
 * ChatView that records what the listener shows and lists. The tests feed the listener room events
 * as JSON and ChatUser arrivals, then compare the recorded UserAction values, so the rules on
 * which inputs turn into entries are pinned down. One test also passes a listed arrival through
 * LiveStreamPreviewViewModel to check the label it builds.
 */
package com.garlano.livestreamseller.ui.preview.fragment.chat

import com.garlano.chatlt.model.ChatMessage
import com.garlano.chatlt.model.ChatUser
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.ChatMessageItem
import com.garlano.livestreamseller.data.entity.response.UserAction
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.domain.LiveStreamUpdateApi
import com.garlano.livestreamseller.listener.ResultListener
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rx.schedulers.Schedulers
import java.lang.reflect.Proxy

/**
 * The rules the live chat panel rests on: which room events and arrivals become listed actions
 * (ChatEventListener), and which messages stay once a viewer is blocked (ChatMessageAdapter).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ChatPanelRulesTest {
    /**
     * Records the two action callbacks the listener drives, in the order of the calls; the message
     * callbacks do nothing because these tests send no chat messages.
     */
    private class Panel : ChatView {
        val listed = mutableListOf<UserAction>()
        val shown = mutableListOf<UserAction>()
        override fun addActionMessage(action: UserAction) { listed.add(action) }
        override fun onUserAction(action: UserAction) { shown.add(action) }
        override fun addMessage(message: ChatMessage) {}
        override fun onNewMessage(message: ChatMessage?) {}
    }

    @Test
    fun aViewersActionEventIsShownAndListedUnderItsOwnTypeAndOtherEventsAreNot() {
        val panel = Panel()
        val listener = ChatEventListener(panel)
        // Only this type 5 event is expected to produce an entry; the type 1, 2 and 99 events and
        // the event with no data must leave both recorded lists unchanged, as the assertions below
        // require.
        listener.onEvent("""{"type":5,"data":{"user_action":{"user_id":"u7","user_name":"Lan","message":"bought","count_for_action_type":2,"fpt_id":7000001}}}""")
        listener.onEvent("""{"type":1,"data":{"current_product_quantity":3}}""")
        listener.onEvent("""{"type":2,"data":{"user_action":{"user_name":"Minh"}}}""")
        listener.onEvent("""{"type":99,"data":{"user_action":{"user_name":"Minh"}}}""")
        listener.onEvent("""{"type":6}""")

        // Built from the JSON above: the event's type becomes action, count_for_action_type
        // becomes count, and the match relies on UserAction comparing by value.
        val bought = UserAction(action = 5, userId = "u7", userName = "Lan", message = "bought", count = 2, fptId = 7000001)
        assertEquals(listOf(bought), panel.shown)
        assertEquals(listOf(bought), panel.listed)
    }

    @Test
    fun anArrivalIsListedWithItsNumericIdUnlessTheUserIsPinnedAndMuted() {
        val panel = Panel()
        val listener = ChatEventListener(panel)
        // The four arrivals differ in id and in ChatUser's second and third flags. The expected
        // list shows a numeric id parsed into fptId, a non-numeric id giving null, an empty id
        // giving -1, and the user with both flags true listed not at all.
        listener.onUserJoined(ChatUser("7000001", "Lan", false, false, false))
        listener.onUserJoined(ChatUser("abc", "Minh", false, false, false))
        listener.onUserJoined(ChatUser("", "Hoa", false, true, false))
        listener.onUserJoined(ChatUser("6241266", "Shop", false, true, true))

        assertEquals(listOf("Lan" to 7000001, "Minh" to null, "Hoa" to -1), panel.listed.map { it.userName to it.fptId })
        // Every listed arrival carries the same action type, 15.
        assertEquals(setOf(15), panel.listed.map { it.action }.toSet())
    }

    @Test
    fun anArrivalWithNoNumericIdIsLabelledWithItsNameInTheActionList() {
        // A dynamic proxy whose methods all return null; it lets the view model be built without
        // any real API or listener behind it.
        fun <T> none(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })
        val model = LiveStreamPreviewViewModel(none(LiveStreamApi::class.java), none(LiveStreamUpdateApi::class.java),
            Schedulers.immediate(), none(ResultListener::class.java))
        val panel = Panel()
        ChatEventListener(panel).onUserJoined(ChatUser("abc", "Minh", false, false, false))
        model.addUserAction(panel.listed.single())

        // buildProductLabel returns a string resource and a name; for an arrival with a
        // non-numeric id, the label is the join text with the user's name.
        val (text, name) = model.buildProductLabel(model.actionList.value!!.single())
        assertEquals(R.string.s_user_join_room, text)
        assertEquals("Minh", name.toString())
    }

    @Test
    fun blockingAViewerRemovesOnlyTheirMessagesAndKeepsTheOrderOfTheRest() {
        fun item(id: String, text: String) = ChatMessageItem(mucMessage = ChatMessage(ChatUser(id, "n$id", false, false, false), text))
        // User "1" owns the first and third messages, so "b" and "d" must remain, still in their
        // first order.
        val adapter = ChatMessageAdapter(mutableListOf(item("1", "a"), item("2", "b"), item("1", "c"), item("3", "d")))
        adapter.removeMessagesByUser("1")
        assertEquals(listOf("b", "d"), adapter.data.map { it.mucMessage.text })
    }
}
