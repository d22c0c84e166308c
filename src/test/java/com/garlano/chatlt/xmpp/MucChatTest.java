/*
 * Runs a seller and a viewer through one multi-user chat room on a local XMPP server and checks
 * what the seller's MucChat.Session reports. The session is driven from the test thread while its
 * MucListener callbacks land in Events, which queues each one as a line of text that expect waits
 * on. The viewer is a bare Smack connection in the same room: its messages must reach the seller's
 * listener, and the seller's sendEvent must reach the viewer as a message body. A second test
 * reads MucChat's private static host and port to see which server
 * LiveStreamConfig.switchEnvironment sets.
 */
package com.garlano.chatlt.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.garlano.chatlt.model.ChatFlags;
import com.garlano.chatlt.model.ChatMessage;
import com.garlano.chatlt.model.ChatUser;
import com.garlano.chatlt.model.Status2;
import com.garlano.livestreamseller.LiveStreamConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Live chat: the seller joins a room through MucChat on the local prosody (its multi-user chat and
 * view counter, stubs/start/prosody), a viewer joins and talks, the seller sends an event.
 */
@RunWith(RobolectricTestRunner.class)
// MucChat keeps one session for the process: the class gets a sandbox of its own (an
// instrumentedPackages entry that no other class names), so the session starts unjoined whatever
// the live-selling tests left joined.
@Config(sdk = 35, instrumentedPackages = "com.garlano.chatlt.model")
public class MucChatTest {
    /**
     * Falls back to a host:port default when the property is unset; the test later splits this
     * value at its last colon for the viewer connection.
     */
    private static final String ADDRESS = System.getProperty(MucChat.ADDRESS_PROPERTY, "127.0.0.1:5222");

    /**
     * Turns each callback into one line of text; onError adds nothing, so a flag reported there
     * never satisfies expect.
     */
    private static class Events implements MucChat.MucListener {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

        @Override public void onError(ChatFlags flag) { }
        @Override public void onRoomJoined(String roomName) { seen.add("joined " + roomName); }
        @Override public void onUserLeft(String id) { seen.add("left " + id); }
        @Override public void onReaction(int type, long total, long delta) { seen.add("reaction " + type + " " + total + " " + delta); }
        @Override public void onUserJoined(ChatUser user) { seen.add("user " + user.getName() + (user.isSameUser() ? " (self)" : "")); }
        @Override public void onConnectionLost() { seen.add("lost"); }
        @Override public void onViewCountChanged(long count) { seen.add("views " + count); }
        @Override public void onEvent(String event) { seen.add("event " + event); }
        @Override public void onMessage(ChatMessage message) { seen.add("message " + message.getText()); }
        @Override public void onFailure(Status2 status) { seen.add("failure " + status.getLabel()); }

        /**
         * Every line taken off the queue so far, kept so that an event arriving before the one
         * being awaited still counts later; used only from the test thread.
         */
        final List<String> all = new ArrayList<>();

        /** Waits for the event; events may come in any order, so each one seen is kept. */
        void expect(String event) throws InterruptedException {
            // For example, with "user Buyer" queued ahead of "views 2", expect("views 2") takes
            // both lines, and a later expect("user Buyer") returns at once from this list.
            while (!all.contains(event)) {
                // The ten-second limit restarts with each line that arrives, so a stream of other
                // events can stretch the wait well past ten seconds.
                String next = seen.poll(10, TimeUnit.SECONDS);
                if (next == null) throw new AssertionError("never saw: " + event + "; saw " + all);
                all.add(next);
            }
        }
    }

    @Test
    public void sellerJoinsTheRoomSeesViewersAndSendsEvents() throws Exception {
        // Writes the address back into the property that MucChat names, so the property holds a
        // value even when the default was used and both connections go to one server.
        System.setProperty(MucChat.ADDRESS_PROPERTY, ADDRESS);
        // A room name that is new on each run; its space becomes a hyphen in the room address, so
        // "live 42" would be joined as live-42.
        String room = "live " + System.currentTimeMillis();
        // Before any room is joined the session's sendEvent gives a non-null result; after the
        // join below, the same call gives null.
        assertNotNull(MucChat.Session.sendEvent("seller-device", "d1"));

        Events events = new Events();
        MucChat.Session.join(room, "seller.demo", "seller-chat-token", "Demo Shop", true, events);
        events.expect("joined " + room.replace(" ", "-") + "@conference-chat.example");

        // TLS is off, and the host and port come from ADDRESS split at its last colon, so
        // "host:5222" gives host "host" and port 5222.
        XMPPTCPConnection viewer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName("chat.example").setHost(ADDRESS.substring(0, ADDRESS.lastIndexOf(':')))
                .setPort(Integer.parseInt(ADDRESS.substring(ADDRESS.lastIndexOf(':') + 1)))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("7000001", "buyer-chat-token").build());
        viewer.connect();
        viewer.login();
        BlockingQueue<String> atViewer = new LinkedBlockingQueue<>();
        MultiUserChat viewerRoom = MultiUserChatManager.getInstanceFor(viewer)
                .getMultiUserChat(room.replace(" ", "-") + "@conference-chat.example");
        // String.valueOf turns a missing body into the text "null", because a LinkedBlockingQueue
        // rejects a null element with an exception.
        viewerRoom.addMessageListener(message -> atViewer.add(String.valueOf(message.getBody())));
        viewerRoom.join("Buyer-7000001_7");
        try {
            // Two views: the seller and this viewer.
            events.expect("views 2");
            events.expect("user Buyer");

            assertNull(MucChat.Session.sendEvent("seller-device", "d1"));
            // Other message bodies may come first, so they are skipped up to the first one with
            // the event prefix; a ten-second gap ends the loop with null and the assertion below
            // then fails.
            String body = atViewer.poll(10, TimeUnit.SECONDS);
            while (body != null && !body.startsWith(";;event4b;;")) body = atViewer.poll(10, TimeUnit.SECONDS);
            assertEquals(";;event4b;;seller-device;;d1", body);

            viewerRoom.sendMessage("How much is it?");
            events.expect("message How much is it?");

            viewerRoom.leave();
            events.expect("left Buyer");
        } finally {
            // Both connections are closed even when an expectation fails, so the process-wide
            // session does not stay in the room.
            viewer.disconnect();
            MucChat.Session.disconnect();
        }
    }

    /** The server MucChat's next connect() builds its configuration for. */
    private static String server() throws Exception {
        // Both fields are static, which is why get(null) can read them without an instance.
        Field host = MucChat.class.getDeclaredField("host");
        Field port = MucChat.class.getDeclaredField("port");
        host.setAccessible(true);
        port.setAccessible(true);
        return host.get(null) + ":" + port.get(null);
    }

    @Test
    public void theLiveSetupSwitchesTheServerLiveChatConnectsTo() throws Exception {
        // The app's start (LiveStreamConfig.initialize) chose production.
        assertEquals("chat.example:443", server());
        // Both 0 and 5 are checked to lead to the same pilot server.
        LiveStreamConfig.switchEnvironment(0);
        assertEquals("pilot.chat.example:5222", server());
        LiveStreamConfig.switchEnvironment(5);
        assertEquals("pilot.chat.example:5222", server());
    }
}
