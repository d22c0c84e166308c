package com.renrilor.framework.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.garlano.seller.core.DefineManager;
import com.renrilor.MasterActivity;
import com.renrilor.R;
import com.renrilor.model.ChatMessageExtension;
import com.renrilor.view.chat.XmppChat;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.SellerBackendServer;

import static com.renrilor.framework.fragments.ChatDetailFragmentTest.await;
import static com.renrilor.framework.fragments.ChatDetailFragmentTest.buyerAccount;
import static com.renrilor.framework.fragments.ChatDetailFragmentTest.chatId;
import static com.renrilor.framework.fragments.ChatDetailFragmentTest.mainScreen;
import static com.renrilor.framework.fragments.ChatDetailFragmentTest.openTheFirstChat;
import static com.renrilor.framework.fragments.ChatDetailFragmentTest.page;
import static com.renrilor.framework.fragments.ChatDetailFragmentTest.seller;
import static com.renrilor.framework.fragments.ChatDetailFragmentTest.signInAndClearTheChat;

/**
 * The unread chat count on the main screen's drawer (Sidebar) and on the action bar's chat button
 * (SActionBar), against the local prosody with the buyer on a second account: a buyer's message
 * while the seller is on another page raises it, and reading that chat takes it down again.
 */
@RunWith(RobolectricTestRunner.class)
// ChatManager reaches the chat service through ApiUrls.chatUrl, fixed when ApiUrls is first loaded:
// the class gets a sandbox of its own (an instrumentedPackages entry that no other class names), so
// ApiUrls is loaded here, after the stand-in's address is set.
@Config(sdk = 35, qualifiers = "w411dp-h891dp", instrumentedPackages = "com.renrilor.view.chat.customview")
public class ChatUnreadCountTest {
    private static final String ADDRESS = System.getProperty(XmppChat.ADDRESS_PROPERTY, "127.0.0.1:5222");

    private static SellerBackendServer server;
    private XMPPTCPConnection buyer;
    private MasterActivity master;

    @Before
    public void start() throws Exception {
        if (server == null) server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        System.setProperty(XmppChat.ADDRESS_PROPERTY, ADDRESS);
        buyer = buyerAccount();
        buyer.connect();
        buyer.login();
    }

    @After
    public void stop() {
        if (master != null && page(master) instanceof ChatDetailFragment) ((ChatDetailFragment) page(master)).backEventCalled();
        XmppChat.getInstance().logout();
        buyer.disconnect();
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
    }

    @org.junit.AfterClass
    public static void stopBackend() {
        if (server != null) server.stop();
        server = null;
    }

    /** The count a badge shows, or "" while it is hidden. */
    private String badge(int id) {
        TextView count = master.findViewById(id);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void aBuyersMessageElsewhereRaisesTheUnreadCountAndReadingTheChatLowersIt() throws Exception {
        // The seller, signed in, starts with nothing to read in the buyer's chat.
        signInAndClearTheChat();
        master = mainScreen();
        assertEquals("", badge(R.id.sidebar_chat_count));
        assertEquals("", badge(R.id.tv_num_unread_chat));

        // The seller is on the home page when the buyer writes.
        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId());
        extension.setUserFullname("Buyer Demo");
        Message message = new Message(seller(), Message.Type.chat);
        message.setBody("Is the blue one back in stock?");
        message.addExtension(extension);
        buyer.sendStanza(message);
        await(() -> "1".equals(badge(R.id.tv_num_unread_chat)));
        assertEquals("1", badge(R.id.sidebar_chat_count));

        // The seller reads it: the chat list, then the buyer's chat.
        openTheFirstChat(master, R.id.btn_chat);
        await(() -> "".equals(badge(R.id.tv_num_unread_chat)));
        assertEquals("", badge(R.id.sidebar_chat_count));
    }
}
