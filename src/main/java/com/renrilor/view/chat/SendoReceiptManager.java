package com.renrilor.view.chat;

import com.garlano.seller.core.utils.Logger;
import com.renrilor.model.ReceivedChatState;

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
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

/**
 * A DeliveryReceipt Manager which reuses the ReceiptReceivedListener interface.
 */
public class SendoReceiptManager extends Manager {
    /**
     * The namespace used for Delivery Receipts
     */
    private static final String XMLNS_DELIVERY_RECEIPTS = "urn:xmpp:chatstates";
    /**
     * Only message stanzas with a "received" extension in this namespace reach the listener below.
     * This is why the cast to Message there holds.
     */
    private static final StanzaFilter MESSAGES_WITH_DELIVERY_RECEIPT = new AndFilter(StanzaTypeFilter.MESSAGE,
            new StanzaExtensionFilter("received", XMLNS_DELIVERY_RECEIPTS));

    /**
     * One manager per connection. The weak keys let an unreachable connection and its manager be
     * dropped.
     */
    private static Map<XMPPConnection, SendoReceiptManager> instances = new WeakHashMap<XMPPConnection, SendoReceiptManager>();

    /**
     * Copy-on-write lets receipts be dispatched while listeners are added or removed on other
     * threads. Adding the same listener twice has no effect.
     */
    private final Set<ReceiptReceivedListener> receiptReceivedListeners = new CopyOnWriteArraySet<ReceiptReceivedListener>();

    // Attach a manager to every new connection.
    static {
        // This covers only connections created after this class is loaded. Earlier ones need
        // getInstanceFor.
        XMPPConnectionRegistry.addConnectionCreationListener(new ConnectionCreationListener() {
            @Override
            public void connectionCreated(XMPPConnection connection) {
                getInstanceFor(connection);
            }
        });
    }

    /**
     * Obtain the SendoReceiptManager responsible for a connection.
     *
     * @param connection the XMPPConnection.
     * @return a SendoReceiptManager instance.
     */
    public static synchronized SendoReceiptManager getInstanceFor(XMPPConnection connection) {
        // Synchronized because the WeakHashMap itself is not thread-safe.
        SendoReceiptManager receiptManager = instances.get(connection);

        if (receiptManager == null) {
            receiptManager = new SendoReceiptManager(connection);
            instances.put(connection, receiptManager);
        }

        return receiptManager;
    }

    private SendoReceiptManager(XMPPConnection connection) {
        super(connection);

        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);

        // Advertises the namespace through service discovery so peers know this client handles
        // these states.
        sdm.addFeature(XMLNS_DELIVERY_RECEIPTS);
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {

                Message message = (Message) packet;
                Logger.info("Message processPacket -> " + message.toString());
                ReceivedChatState state = ReceivedChatState.fromMessage(message);
                for (ReceiptReceivedListener l : receiptReceivedListeners) {
                    // Listeners get the id carried in the chat state, not the stanza id of the
                    // incoming packet.
                    l.onReceiptReceived(packet.getFrom(), packet.getTo(), state.getId(), packet);
                }
            }

        }, MESSAGES_WITH_DELIVERY_RECEIPT);
    }

    /**
     * Adds a new receipt received listener. The listener will be fired anytime a receipt is received.
     *
     * @param receiptReceivedListener a receipt received listener.
     */
    public void addReceiptReceivedListener(ReceiptReceivedListener receiptReceivedListener) {
        receiptReceivedListeners.add(receiptReceivedListener);
    }

    /**
     * Remove all the receipt received listeners
     */
    public void removeAllReceiptReceivedListeners() {
        receiptReceivedListeners.clear();
    }

    /**
     * Removes a receipt received listener.
     *
     * @param receiptReceivedListener a receipt received listener.
     */
    public void removeReceiptReceivedListener(ReceiptReceivedListener receiptReceivedListener) {
        receiptReceivedListeners.remove(receiptReceivedListener);
    }


    /**
     * Sends to the message's sender a confirmation of receipt.
     *
     * @param forMessage the message for which receipt confirmation is sent.
     */
    public void sendDeliveredNotification(Message forMessage) {
        String msgId = forMessage.getStanzaId();

        // The reply goes back to the original sender with the same message type and carries the
        // original stanza id.
        Message received = new Message(forMessage.getFrom(), forMessage.getType());


        ReceivedChatState receivedChatState = new ReceivedChatState(msgId);

        receivedChatState.setDelivered(true);
        received.addExtension(receivedChatState);

        XMPPConnection connection = connection();
        // Send failures are only printed, and callers are not told.
        try {
            connection.sendStanza(received);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDisplayedNotification(Message forMessage, String chatId) {
        String msgId = forMessage.getStanzaId();

        // Same as the delivered notification, but it also carries the chat id and sets the
        // displayed flag.
        Message received = new Message(forMessage.getFrom(), forMessage.getType());


        ReceivedChatState receivedChatState = new ReceivedChatState(msgId);

        receivedChatState.setChatId(chatId);
        receivedChatState.setDisplayed(true);
        received.addExtension(receivedChatState);

        XMPPConnection connection = connection();
        try {
            Logger.info(receivedChatState.toXML().toString());
            connection.sendStanza(received);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


        /**
         * Set the receipt received listener, replacing all existing listeners.
         *
         * @param receiptReceivedListener the receipt received listener
         */
        public void setReceiptReceivedListener(ReceiptReceivedListener receiptReceivedListener) {
            // Remove all pre-existing receipt received listeners.
            removeAllReceiptReceivedListeners();

            // Clearing and adding are two separate steps, so a receipt that arrives in between
            // reaches no listener.
            addReceiptReceivedListener(receiptReceivedListener);
        }
}
