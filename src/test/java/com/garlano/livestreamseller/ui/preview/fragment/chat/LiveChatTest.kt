package com.garlano.livestreamseller.ui.preview.fragment.chat

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlano.chatlt.xmpp.MucChat
import com.garlano.livestreamseller.LiveTestBase
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.ui.manage.list.ManageListLiveActivity
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.preview.fragment.stream.StartStreamFragment
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The seller's live chat on the live setup screen (PreviewActivity), against the local prosody's
 * multi-user chat (stubs/start/prosody): the chat joins the live's room, a viewer's message shows,
 * and the action sheet on it blocks that viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LiveChatTest : LiveTestBase() {
    private val address = System.getProperty(MucChat.ADDRESS_PROPERTY, "127.0.0.1:5222")

    /** The live setup screen of a scheduled live, opened from the managed lives and its products. */
    private fun setupScreen(): PreviewActivity {
        post("sendo-stream/selling/info/mark-as-read", "")
        post("sendo-stream/selling/upcoming-livestreams", "title=Autumn+sale&start_time=${System.currentTimeMillis() / 1000 + 3600}")
        val lives = clickLive() as ManageListLiveActivity
        val list = lives.findViewById<RecyclerView>(R.id.recyclerView)
        await { list.takeIf { it.childCount == 1 } }.getChildAt(0).performClick()
        val products = next(lives)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*(com.garlano.seller.core.permission
            .StoragePermissions.getPermissions() + listOf(android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_NETWORK_STATE)).toTypedArray())
        products.findViewById<View>(R.id.btnNext).performClick()
        // on screen, with its window's focus, as a device shows it
        return Robolectric.buildActivity(PreviewActivity::class.java, await { shadowOf(products).nextStartedActivity })
            .setup().windowFocusChanged(true).get()
    }

    /**
     * The chat's rows, laid out on a phone-sized area (the setup screen's placeholder layout leaves
     * the stream panel no room).
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text() = findViewById<TextView>(R.id.tvMessage).text.toString()

    @Test
    fun theSellerSeesAViewersMessageInTheLiveChatAndBlocksThatViewer() {
        System.setProperty(MucChat.ADDRESS_PROPERTY, address)
        noStaleChatConnection()
        val setup = setupScreen()
        // On air, the chat joins the live's room.
        await { text(setup, R.id.txtDescriptionPreview).takeIf { it == "Autumn sale" } }
        await { setup.viewModel.liveStream.value } // the live's detail, which going on air names the live by
        setup.findViewById<View>(R.id.btnStartLiveStream).performClick()
        await { setup.isLiveStarted().takeIf { it } }
        // the seller's own arrival in the room is the first action the panel lists
        overXmpp { setup.viewModel.actionList.value?.takeIf { it.isNotEmpty() } }

        val viewer = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setServiceName("chat.example").setHost(address.substringBeforeLast(':'))
            .setPort(address.substringAfterLast(':').toInt())
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
            .setUsernameAndPassword("7000001", "buyer-chat-token").build())
        try {
            viewer.connect()
            viewer.login()
            val room = MultiUserChatManager.getInstanceFor(viewer).getMultiUserChat("live-L1@conference-chat.example")
            room.join("Lan-v_7000001")
            val question = "Is the red one in stock? " + System.nanoTime()
            room.sendMessage(question)

            val chat = setup.findViewById<RecyclerView>(R.id.recyclerChat)
            val row = overXmpp { rows(chat).firstOrNull { it.text() == "Lan: $question" } }

            // A tap on the message opens its action sheet; its block button asks first.
            val start = setup.supportFragmentManager.fragments.filterIsInstance<StartStreamFragment>().single()
            val panel = start.childFragmentManager.findFragmentByTag("ChatStreamFragment") as Fragment
            val sheet = tapUntil(row) { panel.childFragmentManager.findFragmentByTag("ChatActionBottomSheet")?.view }
            val blockText = setup.getString(R.string.s_text_content_block_dialog_format, "Lan")
            val confirm = tapUntil(sheet.findViewById(R.id.llBlock)) {
                ShadowDialog.getShownDialogs().lastOrNull { dialog -> dialog.isShowing &&
                    dialog.findViewById<TextView>(R.id.txtContent)?.text?.toString() == blockText }
            }
            confirm.findViewById<View>(R.id.btnPositive).performClick()

            // The viewer is on the seller's block list, and their messages leave the chat.
            await { get("chatlt/v9/user/block/6241266").takeIf { it.contains("\"buyer_id\":\"7000001\"") } }
            overXmpp { rows(chat).takeIf { list -> list.none { it.text().startsWith("Lan:") } } }
        } finally {
            viewer.disconnect()
            MucChat.disconnect()
        }
    }

    /**
     * MucChat keeps one connection for the process and reuses it for the same seller: one that an
     * earlier test left unconnected (built before the chat server's address was set, e.g. a setup
     * test going on air) is dropped, as a fresh start has none.
     */
    private fun noStaleChatConnection() {
        val chat = MucChat::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        val connection = MucChat::class.java.getDeclaredField("connection").apply { isAccessible = true }
        if ((connection.get(chat) as XMPPConnection?)?.isConnected == false) connection.set(chat, null)
    }

    /** What comes over the chat server, which may take some seconds on a busy machine. */
    private fun <T> overXmpp(what: () -> T?): T {
        repeat(5) {
            try {
                return await(what)
            } catch (e: AssertionError) {
                // not yet: wait on
            }
        }
        return await(what)
    }

    /** Taps [view] (a tap the page drops while it settles is given again) until [shown] shows. */
    private fun <T> tapUntil(view: View, shown: () -> T?): T {
        for (i in 0 until 20) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shown()?.let { return it }
        }
        return await(shown)
    }
}
