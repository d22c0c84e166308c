/*
 * Keeps one manager per XMPP connection and passes messages the server rejected with a
 * policy-violation error to registered listeners. A static block registers a creation listener, so
 * each new connection gets its manager as it is created. Instances sit in a weak map keyed by
 * connection, so an entry does not keep its connection alive. The constructor adds a chat-states
 * feature to service discovery and attaches an asynchronous stanza listener. Its filter passes
 * only stanzas whose error has the policy_violation condition, and each such stanza with a "data"
 * extension is reported to every listener.
 */
package com.renrilor.view.chat;

import com.renrilor.model.ChatMessageExtension;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;

public class BadwordReceiptManager extends Manager {
    static {
        XMPPConnectionRegistry.addConnectionCreationListener(new ConnectionCreationListener() {
            public void connectionCreated(XMPPConnection connection) {
                BadwordReceiptManager.getInstanceFor(connection);
            }
        });
    }
    private static Map<XMPPConnection, BadwordReceiptManager> instances = new WeakHashMap<>();

    /**
     * A copy-on-write set lets listeners be added or removed while the asynchronous stanza
     * listener iterates on another thread, and it ignores a listener added twice.
     */
    private final Set<BadwordReceiptReceivedListener> badwordReceiptReceivedListeners = new CopyOnWriteArraySet<BadwordReceiptReceivedListener>();

    /**
     * Synchronized so two threads asking for the same connection cannot both create a manager; an
     * existing one is returned as is.
     */
    public static synchronized BadwordReceiptManager getInstanceFor(XMPPConnection connection) {
        BadwordReceiptManager msgReceiptMgn = instances.get(connection);

        if (msgReceiptMgn == null) {
            msgReceiptMgn = new BadwordReceiptManager(connection);
            instances.put(connection, msgReceiptMgn);
        }

        return msgReceiptMgn;
    }

    private BadwordReceiptManager(XMPPConnection connection) {
        super(connection);
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
        sdm.addFeature("urn:xmpp:chatstates");

        connection.addAsyncStanzaListener(new StanzaListener() {

            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                // Any exception in handling, such as from the cast to Message, is printed and
                // dropped, so the stanza listener keeps running for later stanzas.
                try {
                    // process receipt
                    DefaultExtensionElement receipt = (DefaultExtensionElement) packet.getExtension("data");
                    if (receipt != null) {
                        ChatMessageExtension chatMessageExtension = new ChatMessageExtension(receipt);
                        String chatId = chatMessageExtension.getChatId();
                        for (BadwordReceiptReceivedListener l : badwordReceiptReceivedListeners) {
                            // Each listener gets the chat id read from the "data" extension, the
                            // stanza id, the rejected message's body and the error's descriptive
                            // text.
                            l.onBadwordReceiptReceived(chatId, packet.getStanzaId(), ((Message)packet).getBody(), packet.getError().getDescriptiveText());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new StanzaFilter() {
            @Override
            public boolean accept(Stanza stanza) {
                // Accepts a stanza only when it is non-null, carries an error, and that error's
                // condition is policy_violation; anything else is filtered out before
                // processPacket runs.
                if (stanza == null) {
                    return false;
                }
                final XMPPError error = stanza.getError();
                if (error == null) {
                    return false;
                }
                final XMPPError.Condition condition = error.getCondition();
                if (condition == null) {
                    return false;
                }
                return condition == XMPPError.Condition.policy_violation;
            }
        });
    }

    public void addBadwordReceiptReceivedListener(BadwordReceiptReceivedListener ackListener) {
        badwordReceiptReceivedListeners.add(ackListener);
    }


    public void removeAllBadwordReceiptReceivedListeners() {
        badwordReceiptReceivedListeners.clear();
    }

    public void removeBadwordReceiptReceivedListener(BadwordReceiptReceivedListener ackListener) {
        badwordReceiptReceivedListeners.remove(ackListener);
    }

    /**
     * Replaces any registered listeners with this single one.
     */
    public void setBadwordReceiptReceivedListener(BadwordReceiptReceivedListener ackListener) {
        badwordReceiptReceivedListeners.clear();
        badwordReceiptReceivedListeners.add(ackListener);
    }

    interface BadwordReceiptReceivedListener {
        void onBadwordReceiptReceived(String chatId, String msgId, String body, String badword);
    }
}
