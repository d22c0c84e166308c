/*
 * Runs XmppChat against a live local XMPP server and checks what a seller sees when a buyer
 * writes. Before each test the seller connects through the XmppChat singleton from the session
 * profile. A second Smack connection logs in as buyer 7000001 and queues every message with a body
 * that reaches it. The buyer sends messages carrying a ChatMessageExtension with the chat id, and
 * tests then look at a registered MessageHandler, the unread sets on SApplication, the server's
 * listing, detail and delete, the auto-reply settings and how the connection closes. Callbacks
 * land in an AtomicReference that await polls while running the main looper, and signOut closes
 * both sides and empties the unread sets so no test inherits another's state.
 */
package com.renrilor.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.SApplication;
import com.renrilor.model.AutoReplyConfig;
import com.renrilor.model.ChatDetailV6;
import com.renrilor.model.ChatHistoryV6;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageExtension;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatMessageObject;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Chat with a buyer through XmppChat against the local prosody (stubs/start/prosody, accounts of
 * stubs/start/xmpp-accounts): the seller signs in with the profile's user name and token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XmppChatTest {
    /**
     * A value already set as a system property wins over the loopback default; signIn writes it
     * back so XmppChat and the buyer's connection use the same host and port.
     */
    private static final String ADDRESS = System.getProperty(XmppChat.ADDRESS_PROPERTY, "127.0.0.1:5222");
    private XMPPTCPConnection buyer;
    /**
     * Filled from Smack's listener thread, so a blocking queue lets the test wait with poll and a
     * timeout.
     */
    private final BlockingQueue<Message> toBuyer = new LinkedBlockingQueue<>();

    @Before
    public void signIn() throws Exception {
        // Set before connect, since XmppChat takes its server address from this property.
        System.setProperty(XmppChat.ADDRESS_PROPERTY, ADDRESS);
        CoreApp.getInstance().getSessionManager().setDeviceId("device-1");
        // Both values must be in the session manager before connect is called below.
        CoreApp.getInstance().getSessionManager().setProfileJson("{\"userName\":\"seller.demo\",\"token\":\"seller-chat-token\"}");
        AtomicReference<Object> connected = new AtomicReference<>();
        XmppChat.getInstance().connect(callback(connected));
        // Success delivers Boolean true; a failure arrives as a "failed: ..." string and a timeout
        // as null, and either fails here, so no test runs without a seller connection.
        assertEquals(true, await(connected));

        String host = ADDRESS.substring(0, ADDRESS.lastIndexOf(':'));
        int port = Integer.parseInt(ADDRESS.substring(ADDRESS.lastIndexOf(':') + 1));
        // The service name must be XmppChat.SERVICE so the buyer's address and the seller's share
        // a domain; security is off so the plain TCP connection to the local server needs no
        // certificate.
        buyer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(XmppChat.SERVICE).setHost(host).setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("7000001", "buyer-chat-token").setResource("test").build());
        buyer.connect();
        buyer.login();
        // The filter passes only Message stanzas with a body, so the listener's cast never sees
        // another stanza type and bodiless messages never reach toBuyer.
        buyer.addAsyncStanzaListener(packet -> toBuyer.add((Message) packet),
                stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
    }

    @After
    public void signOut() {
        // The buyer disconnects first, then the seller logs out; the unread sets live on the
        // application object, which outlives the test, so they are emptied by hand.
        buyer.disconnect();
        XmppChat.getInstance().logout();
        SApplication.getInstance().unreadChatIds.clear();
        SApplication.getInstance().unreadMessages.clear();
    }

    private static String chatId() {
        // The buyer's full address followed by the seller's, run through Md5.getChecksum;
        // chatIdIsTheMd5OfBothAddresses checks that ChatMessageListing.computeChatId uses the same
        // order.
        return Md5.getChecksum("7000001@" + XmppChat.SERVICE + "seller.demo@" + XmppChat.SERVICE);
    }

    private void buyerSays(String text, ChatMessageObject object) throws Exception {
        buyerSays(chatId(), text, object);
    }

    /**
     * Sends a chat message from the buyer to the seller, with the chat id, the buyer's display
     * name and an optional message object in its extension.
     */
    private void buyerSays(String chatId, String text, ChatMessageObject object) throws Exception {
        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId);
        extension.setUserFullname("Buyer Demo");
        // The buyer sends 0 here; the seller's reply in converse sets 1, and the history then
        // reports that reply's owner as "1".
        extension.setYouReShop(0);
        extension.setMessageObject(object);
        Message message = new Message("seller.demo@" + XmppChat.SERVICE, Message.Type.chat);
        message.setBody(text);
        message.addExtension(extension);
        buyer.sendStanza(message);
    }

    /**
     * Both outcomes go into the same reference: a success stores the value itself, a failure the
     * text "failed: " plus the message, so an assertion on the result shows why the call failed.
     */
    private static <T> ResultCallback2<T> callback(AtomicReference<Object> into) {
        return new ResultCallback2<T>() {
            @Override
            public void onSucceed(T value) {
                into.set(value);
            }

            @Override
            public void onFailed(String code, String message) {
                into.set("failed: " + message);
            }
        };
    }

    /**
     * Fails when the value is not of the expected type, with the value in the message, for
     * instance "failed: ..." or "null" after a timeout.
     */
    private static <T> T await(AtomicReference<Object> value, Class<T> type) throws InterruptedException {
        Object result = await(value);
        assertTrue(String.valueOf(result), type.isInstance(result));
        return type.cast(result);
    }

    /**
     * Up to 200 rounds of running the main looper, where the callbacks are posted, then sleeping
     * 25 ms: about five seconds at most. getAndSet(null) empties the reference, so one reference
     * can be reused for the next call.
     */
    private static Object await(AtomicReference<Object> value) throws InterruptedException {
        for (int i = 0; i < 200 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return value.getAndSet(null);
    }

    /**
     * A handler for the chat with buyer 7000001 that records each delivered detail;
     * updateBackBadge does nothing here. While one is registered, that chat's messages go to it
     * rather than to the unread sets.
     */
    private static class Conversation extends MessageHandler {
        final BlockingQueue<ChatMessageDetail> received = new LinkedBlockingQueue<>();

        Conversation() {
            super("7000001");
        }

        @Override
        protected void receiveMessage(Message message, ChatMessageDetail detail) {
            received.add(detail);
        }

        @Override
        protected void updateBackBadge() {
        }
    }

    @Test
    public void sellerAndBuyerExchangeTextAndTheHistoryListsIt() throws Exception {
        Conversation conversation = new Conversation();
        XmppChat.getInstance().addMessageHandler(conversation);
        // Removed in finally, so a failed assertion does not leave the handler registered for the
        // later tests.
        try {
            converse(conversation);
        } finally {
            XmppChat.getInstance().removeMessageHandler(conversation);
        }
    }

    private void converse(Conversation conversation) throws Exception {

        ChatMessageObject product = new ChatMessageObject();
        product.setType("products");
        buyerSays("Is this in stock?", product);
        // Waits up to five seconds for XmppChat to hand the buyer's message to the handler; null
        // means it never arrived.
        ChatMessageDetail received = conversation.received.poll(5, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals("Is this in stock?", received.getContent());
        assertEquals(chatId(), received.getChatId());
        assertEquals("7000001", received.getPartnerId());
        assertEquals("Buyer Demo", received.getPartnerFullname());
        assertEquals("products", received.getChatMessageObject().getType());

        ChatMessageExtension extension = new ChatMessageExtension();
        extension.setChatId(chatId());
        extension.setYouReShop(1);
        // The reply sets no recipient; the buyer receiving it below shows that sendMessage
        // addresses it.
        Message reply = new Message();
        reply.setBody("Yes, 3 left");
        reply.addExtension(extension);
        // True is required here, and then the buyer's queue must receive the reply within five
        // seconds.
        assertTrue(conversation.sendMessage(reply));
        Message atBuyer = toBuyer.poll(5, TimeUnit.SECONDS);
        assertNotNull(atBuyer);
        assertEquals("Yes, 3 left", atBuyer.getBody());

        AtomicReference<Object> result = new AtomicReference<>();
        // The same result reference is reused, since await cleared it after the previous step; one
        // chat is expected, showing the reply as its latest content.
        XmppChat.getInstance().getChatListing("", "seller.demo", "", 0, callback(result));
        ChatHistoryV6 listing = await(result, ChatHistoryV6.class);
        assertEquals(1, listing.getHistory().size());
        assertEquals(chatId(), listing.getHistory().get(0).getChatId());
        assertEquals("Yes, 3 left", listing.getHistory().get(0).getContent());

        // The detail lists the newest message first: index 0 is the seller's reply and index 1 the
        // buyer's question.
        XmppChat.getInstance().getChatDetail(chatId(), "", "", callback(result), 20);
        ChatDetailV6 detail = await(result, ChatDetailV6.class);
        assertEquals("Is this in stock?", detail.getHistory().get(1).getContent());
        assertEquals("Yes, 3 left", detail.getHistory().get(0).getContent());
        assertEquals("1", detail.getHistory().get(0).getOwner());

        // deleteChat reports 200 on success; afterwards the listing is empty, which also leaves
        // the server with no chat for the next test.
        XmppChat.getInstance().deleteChat(chatId(), callback(result));
        assertEquals(200, await(result));
        XmppChat.getInstance().getChatListing("", "seller.demo", "", 0, callback(result));
        assertTrue((await(result, ChatHistoryV6.class)).getHistory().isEmpty());
    }

    @Test
    public void aMessageOutsideTheOpenChatCountsAsUnreadUntilRead() throws Exception {
        // No handler is registered, so this message counts as unread; the wait checks every 25 ms,
        // up to about five seconds, without running the looper.
        buyerSays("Hello?", null);
        for (int i = 0; i < 200 && SApplication.getInstance().unreadChatIds.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertTrue(SApplication.getInstance().unreadChatIds.contains(chatId()));
        assertEquals(1, SApplication.getInstance().unreadMessages.size());

        // With true, the chat id and the pending messages are both gone at once.
        XmppChat.getInstance().markHistoryAsRead(chatId(), true);
        assertFalse(SApplication.getInstance().unreadChatIds.contains(chatId()));
        assertTrue(SApplication.getInstance().unreadMessages.isEmpty());
    }

    @Test
    public void unreadCountsEachChatOnceLeavesOutTheOpenChatAndKeepsTheOthersUntilRead() throws Exception {
        // The buyer writes twice in one chat and once in another (about another shop's product).
        String otherChat = Md5.getChecksum("other-topic" + chatId());
        // otherChat is a second chat id derived from the buyer's; the finally block deletes that
        // chat even if the counting fails, so only the buyer's chat stays on the server.
        try {
            countUnread(otherChat);
        } finally {
            // The seller's chat list keeps only the chat with the buyer, as the other tests expect.
            AtomicReference<Object> deleted = new AtomicReference<>();
            XmppChat.getInstance().deleteChat(otherChat, callback(deleted));
            assertEquals(200, await(deleted));
        }
    }

    private void countUnread(String otherChat) throws Exception {
        buyerSays("Hello?", null);
        buyerSays("Anyone there?", null);
        buyerSays(otherChat, "About my other order", null);
        // Waits 25 ms at a time, up to about five seconds, for all three messages.
        for (int i = 0; i < 200 && SApplication.getInstance().unreadMessages.size() < 3; i++) {
            Thread.sleep(25);
        }
        assertEquals(3, SApplication.getInstance().unreadMessages.size());
        // Three messages but only two chat ids: the two messages in one chat add a single id.
        assertEquals(2, SApplication.getInstance().unreadChatIds.size());

        // Reading one chat leaves the other unread, and the messages stay counted until none is.
        XmppChat.getInstance().markHistoryAsRead(chatId(), false);
        // After reading with false, only the other chat's id remains, yet all three messages stay
        // counted.
        assertEquals(java.util.Collections.singletonList(otherChat), SApplication.getInstance().unreadChatIds);
        assertEquals(3, SApplication.getInstance().unreadMessages.size());

        // A message in the chat that is open goes to its page and is not counted.
        Conversation open = new Conversation();
        XmppChat.getInstance().addMessageHandler(open);
        try {
            buyerSays("Still there?", null);
            // The open page gets the message within five seconds, and the counts below show it
            // added neither an id nor a message.
            assertNotNull(open.received.poll(5, TimeUnit.SECONDS));
        } finally {
            XmppChat.getInstance().removeMessageHandler(open);
        }
        assertEquals(java.util.Collections.singletonList(otherChat), SApplication.getInstance().unreadChatIds);
        assertEquals(3, SApplication.getInstance().unreadMessages.size());

        // Reading the last unread chat clears the messages too.
        XmppChat.getInstance().markHistoryAsRead(otherChat, false);
        assertTrue(SApplication.getInstance().unreadChatIds.isEmpty());
        assertTrue(SApplication.getInstance().unreadMessages.isEmpty());
    }

    @Test
    public void autoReplySettingsAreKeptByTheServer() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        XmppChat.getInstance().getAutoReplyConfig(callback(result));
        AutoReplyConfig config = await(result, AutoReplyConfig.class);
        // Flipping the stored flag and writing a fresh text make the second read differ from what
        // was stored before, so the check cannot pass on an old value; when nanoTime ends in 42
        // the text is "We reply within 42 minutes".
        boolean enabled = !config.isEnabled();
        String text = "We reply within " + System.nanoTime() % 100 + " minutes";

        config.setEnabled(enabled);
        config.setDefaultReplyContent(text);
        XmppChat.getInstance().updateAutoReplyConfig(config, callback(result));
        // updateAutoReplyConfig reports 200 on success.
        assertEquals(200, await(result));

        XmppChat.getInstance().getAutoReplyConfig(callback(result));
        AutoReplyConfig stored = await(result, AutoReplyConfig.class);
        assertEquals(enabled, stored.isEnabled());
        assertEquals(text, stored.getDefaultReplyContent());
    }

    @Test
    public void chatIdIsTheMd5OfBothAddresses() {
        // A static field that computeChatId puts into the first address, as the expected checksum
        // shows.
        ChatMessageListing.userId = 0;
        assertEquals(Md5.getChecksum("0@" + XmppChat.SERVICE + "seller.demo@" + XmppChat.SERVICE),
                ChatMessageListing.computeChatId());
    }

    @Test
    public void logoutFromChatServiceClosesTheConnection() {
        assertTrue(XmppChat.getInstance().isConnected());
        // Stopping the service logs XmppChat out through the main looper; the loop idles it up to
        // 200 times, without sleeping, until the connection reports closed.
        ChatService.Companion.stopChatService(SApplication.getInstance());
        for (int i = 0; i < 200 && XmppChat.getInstance().isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(XmppChat.getInstance().isConnected());
        // On a closed connection, checkConnect with a null callback starts ChatService again,
        // which Robolectric records as the next started service.
        XmppChat.getInstance().checkConnect(null);
        Intent started = shadowOf(SApplication.getInstance()).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void deviceShutdownBroadcastClosesTheConnection() {
        assertTrue(XmppChat.getInstance().isConnected());
        // The shutdown broadcast is handled once the main looper runs, after which the connection
        // is closed.
        SApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(XmppChat.getInstance().isConnected());
    }
}
