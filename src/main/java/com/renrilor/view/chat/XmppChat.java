/*
 * Keeps one process-wide XMPP connection, opened on a single worker thread and published only once
 * login succeeds, and shares it with every chat screen. Incoming message stanzas that carry a
 * "data" extension are routed to the registered handlers whose partner matches the sender;
 * unmatched ones are recorded in the application's unread sets and broadcast. Each handler sends
 * through a callback installed by addMessageHandler, which reads the current connection at send
 * time. Listing, detail, delete and auto-reply requests are IQ stanzas sent with a timeout, and
 * their answers are parsed with Gson into the type the caller asks for. Sends and requests fail at
 * once until connect has succeeded, and again after logout clears the connection.
 */
package com.renrilor.view.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.utils.Logger;
import com.google.gson.JsonObject;
import com.renrilor.SApplication;
import com.renrilor.framework.adapters.ChatDetailAdapter;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.model.AutoReplyConfig;
import com.renrilor.model.ChatDetailV6;
import com.renrilor.model.ChatHistoryV6;
import com.renrilor.model.ChatMessageDetail;
import com.renrilor.model.ChatMessageExtension;
import com.renrilor.model.ChatMessageListing;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * The chat engine: one XMPP connection for the signed-in seller (user = the profile's Sendo id,
 * password = its chat token) on SERVICE. It hands incoming chat messages to the MessageHandler of
 * the open conversation, counts the others as unread, sends what the handlers send, and asks the
 * server for chat listings, one chat's history, deletions and the auto-reply settings through
 * IQChat requests whose answers (ChatResult) carry JSON.
 */
public class XmppChat {
    /**
     * Serves as the XMPP service name, as the default host, and as the domain appended to bare
     * user ids when sending.
     */
    public static final String SERVICE = "chat.shop.example";
    /** "host:port" of the XMPP server; unset, SERVICE on 5222 is used. */
    public static final String ADDRESS_PROPERTY = "seller.xmpp.address";
    private static final String RESOURCE = "android";
    /**
     * In milliseconds, so 15 seconds; it is used both as the connection's reply timeout and for
     * each IQ request.
     */
    private static final long REPLY_TIMEOUT = 15000L;
    /**
     * The default page size for listings, and for chat details when the caller passes a
     * non-positive paging value.
     */
    private static final int PAGE_LIMIT = 20;

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls share
     * one instance.
     */
    private static XmppChat instance;
    /** The open conversations' lists, told of the messages the server refuses for bad words. */
    private static final List<ChatDetailAdapter> chatDetailAdapters = new CopyOnWriteArrayList<>();

    /**
     * Connection opening and logout's disconnect run here, one at a time in submission order and
     * off the caller's thread, since both block on the network.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write because incoming messages iterate this list on the library's listener thread
     * while screens add and remove handlers.
     */
    private final List<MessageHandler> messageHandlers = new CopyOnWriteArrayList<>();
    /**
     * Set only after a successful login. Readers copy it into a local first, because logout can
     * null it at any time.
     */
    private XMPPTCPConnection connection;
    private SendoReceiptManager receiptManager;
    /**
     * Zero means the id is not known yet. It is fetched after login only while it is still zero,
     * so resetShopId makes the next connection fetch it again.
     */
    private int shopID;

    public static synchronized XmppChat getInstance() {
        if (instance == null) {
            instance = new XmppChat();
        }
        return instance;
    }

    public static void addChatDetailAdapterExisting(ChatDetailAdapter adapter) {
        if (adapter != null && !chatDetailAdapters.contains(adapter)) {
            chatDetailAdapters.add(adapter);
        }
    }

    public static void removeChatDetailAdapterExisting(ChatDetailAdapter adapter) {
        chatDetailAdapters.remove(adapter);
    }

    public int getShopID() {
        return shopID;
    }

    public void resetShopId() {
        shopID = 0;
    }

    public SendoReceiptManager getReceiptManager() {
        return receiptManager;
    }

    /**
     * A socket that is connected but not logged in still counts as not connected.
     */
    public boolean isConnected() {
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    /**
     * Starts ChatService, which keeps the connection, when it is not up.
     */
    public void checkConnect(ResultCallback2<Boolean> callback) {
        if (isConnected()) {
            if (callback != null) callback.onSucceed(true);
            return;
        }
        Context context = SApplication.getInstance();
        context.startService(new Intent(context, ChatService.class));
        // A connection is opened here only when a callback is given; with a null callback, only
        // the service is started.
        if (callback != null) connect(callback);
    }

    public void connect(final ResultCallback2<Boolean> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again on the worker because an earlier queued connect may already
                    // have opened the connection; in that case the callback gets true without
                    // reconnecting.
                    if (!isConnected()) {
                        openConnection();
                    }
                    if (callback != null) callback.onSucceed(true);
                } catch (Exception e) {
                    Logger.error("XmppChat connect: " + e);
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of passing null to the callback.
                    if (callback != null) callback.onFailed("", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void openConnection() throws Exception {
        String host = SERVICE;
        int port = 5222;
        String address = System.getProperty(ADDRESS_PROPERTY);
        if (!TextUtils.isEmpty(address)) {
            host = address.substring(0, address.lastIndexOf(':'));
            port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        }
        // The service name stays SERVICE even when host and port are overridden, so the JID domain
        // does not change. TLS is used when the server offers it, and the connection stays plain
        // otherwise.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setServiceName(SERVICE)
                .setHost(host)
                .setPort(port)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                .setUsernameAndPassword(SessionManager.getInstance().getSendoId(), SessionManager.getInstance().getChatToken())
                .setResource(RESOURCE)
                .setSendPresence(true)
                .build();
        // Each of the four request element names is registered in the CLIENT_NP namespace, so that
        // their answers are parsed by ChatIQProvider. This registration runs on every open.
        for (String element : new String[]{IQChat.HISTORY_IQ, IQChat.HISTORY_DETAIL_IQ, IQChat.HISTORY_DELETE_IQ, IQChat.AUTO_REPLY_CONFIG_IQ}) {
            ProviderManager.addIQProvider(element, IQChat.CLIENT_NP, new ChatIQProvider(element));
        }
        XMPPTCPConnection newConnection = new XMPPTCPConnection(config);
        newConnection.setPacketReplyTimeout(REPLY_TIMEOUT);
        // The listener is added before connect, so no message that arrives right after login is
        // missed. The filter passes only message stanzas with a "data" element in the "data"
        // namespace, which is why the cast to Message and the extension lookup in
        // onIncomingMessage hold.
        newConnection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                onIncomingMessage((Message) packet);
            }
        }, new AndFilter(StanzaTypeFilter.MESSAGE, new StanzaExtensionFilter("data", "data")));
        newConnection.connect();
        // If login fails, the half-open connection is closed before rethrowing, so the field keeps
        // its previous value.
        try {
            newConnection.login();
        } catch (Exception e) {
            newConnection.disconnect();
            throw e;
        }
        connection = newConnection;
        receiptManager = SendoReceiptManager.getInstanceFor(newConnection);
        // A refusal for bad words fans out to every registered conversation adapter, whether or
        // not it shows that chat.
        BadwordReceiptManager.getInstanceFor(newConnection).setBadwordReceiptReceivedListener(new BadwordReceiptManager.BadwordReceiptReceivedListener() {
            @Override
            public void onBadwordReceiptReceived(String chatId, String msgId, String body, String badword) {
                for (ChatDetailAdapter adapter : chatDetailAdapters) {
                    adapter.badwordHandler(chatId, msgId, body, badword);
                }
            }
        });
        // The shop id arrives asynchronously, so getShopID can still return zero for a while after
        // connect reports success.
        if (shopID == 0) {
            ChatManager.getInstance().getShopId(SessionManager.getInstance().getSendoId(), new ResultCallback2<Integer>() {
                @Override
                public void onSucceed(Integer result) {
                    shopID = result;
                }

                @Override
                public void onFailed(String code, String message) {
                    Logger.error("XmppChat shop id: " + message);
                }
            });
        }
    }

    public void logout() {
        // The fields are cleared immediately, so isConnected, sends and requests fail from this
        // moment even though the actual disconnect runs later on the worker.
        final XMPPTCPConnection old = connection;
        connection = null;
        receiptManager = null;
        if (old != null) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    old.disconnect();
                }
            });
        }
    }

    public void addMessageHandler(final MessageHandler handler) {
        // The sending callback is installed on every call, even for a handler that is already
        // registered; only the list entry is deduplicated.
        handler.setMessageSendingCallback(new MessageHandler.MessageSendingCallback() {
            @Override
            public boolean sendMessage(String toUserJid, Message message) {
                XMPPTCPConnection current = connection;
                if (current == null || !current.isAuthenticated()) {
                    return false;
                }
                try {
                    if (TextUtils.isEmpty(message.getTo())) {
                        // A bare id gets the service domain, so "12345" becomes "12345@" plus
                        // SERVICE. A message that already has a recipient keeps it.
                        message.setTo(toUserJid.contains("@") ? toUserJid : toUserJid + "@" + SERVICE);
                    }
                    // The type is forced to chat, whatever the caller set.
                    message.setType(Message.Type.chat);
                    current.sendStanza(message);
                    return true;
                } catch (Exception e) {
                    Logger.error("XmppChat send: " + e);
                    return false;
                }
            }
        });
        if (!messageHandlers.contains(handler)) {
            messageHandlers.add(handler);
        }
    }

    public void removeMessageHandler(MessageHandler handler) {
        messageHandlers.remove(handler);
    }

    /**
     * A chat message from a buyer: the open conversation with that buyer gets it; otherwise it
     * counts as unread (its id and its chat's id) and every handler updates its back badge.
     */
    void onIncomingMessage(Message message) {
        ChatMessageExtension extension = new ChatMessageExtension((DefaultExtensionElement) message.getExtension("data", "data"));
        ChatMessageDetail detail = toDetail(message, extension);
        // The sender's local part is used, so "buyer@host/res" becomes "buyer". A handler matches
        // only if getToUserJid returns that same local part.
        String from = message.getFrom() == null ? "" : message.getFrom().split("@")[0];
        boolean handled = false;
        for (MessageHandler handler : messageHandlers) {
            // No loop break here, so every handler for the same partner receives the message.
            if (from.equals(handler.getToUserJid())) {
                handler.receiveMessage(message, detail);
                handled = true;
            }
        }
        if (!handled) {
            SApplication application = SApplication.getInstance();
            // Each unread collection is locked on itself, as in markHistoryAsRead, and stanza ids
            // are deduplicated before they are added.
            synchronized (application.unreadMessages) {
                if (!application.unreadMessages.contains(message.getStanzaId())) {
                    application.unreadMessages.add(message.getStanzaId());
                }
            }
            synchronized (application.unreadChatIds) {
                // A message without a chat id is counted in unreadMessages only.
                if (detail.getChatId() != null && !application.unreadChatIds.contains(detail.getChatId())) {
                    application.unreadChatIds.add(detail.getChatId());
                }
            }
            for (MessageHandler handler : messageHandlers) {
                handler.updateBackBadge();
            }
            LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("update_chat_unread"));
        }
        // A delivered receipt is sent for every incoming message, handled or not, once a receipt
        // manager exists.
        if (receiptManager != null) {
            receiptManager.sendDeliveredNotification(message);
        }
    }

    static ChatMessageDetail toDetail(Message message, ChatMessageExtension extension) {
        ChatMessageDetail detail = new ChatMessageDetail();
        detail.setChatId(extension.getChatId());
        detail.setMessageId(message.getStanzaId());
        detail.setContent(message.getBody());
        detail.setProductId(String.valueOf(extension.getProductId()));
        detail.setOwner("0");
        detail.setPartnerId(message.getFrom() == null ? "" : message.getFrom().split("@")[0]);
        detail.setPartnerFullname(extension.getUserFullname());
        detail.setPartnerAvatar(extension.getUserAvatar());
        detail.setChatMessageObject(extension.getMessageObject());
        detail.setChatMessageTopic(extension.getTopic());
        detail.setMessageType(extension.getMessageType());
        // The timestamp is the device's receive time, not one taken from the stanza.
        detail.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return detail;
    }

    /**
     * The chat no longer counts as unread; with notifyServer the server marks its history read.
     */
    public void markHistoryAsRead(String chatId, boolean notifyServer) {
        SApplication application = SApplication.getInstance();
        synchronized (application.unreadChatIds) {
            application.unreadChatIds.remove(chatId);
        }
        // Unread message ids are cleared only when the last unread chat is removed; until then,
        // the ids of the chat just read stay counted.
        if (application.unreadChatIds.isEmpty()) {
            synchronized (application.unreadMessages) {
                application.unreadMessages.clear();
            }
        }
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("update_chat_unread"));
        if (notifyServer) {
            IQChat iq = new IQChat(IQChat.HISTORY_IQ, IQChat.HISTORY_NP, IQ.Type.set);
            iq.putParam(IQChat.PARAM_KEY_TYPE, "read");
            iq.putParam(IQChat.PARAM_KEY_CHAT_ID, chatId);
            // With a null type and callback, the answer is ignored and a missing connection fails
            // silently.
            request(iq, null, null);
        }
    }

    /** Keeps a sent or received message as its chat's latest on the device. */
    public void updateHistory(ChatMessageListing listing, ChatMessageDetail detail) {
        new ChatRepository(SApplication.getInstance()).saveMessage(listing, detail);
    }

    /** A message the server refused: the chat's latest on the device goes back to the other one. */
    public void revertHistory(ChatMessageDetail refused, ChatMessageDetail other) {
        // The other message is written as both the listing and the detail, so the chat's latest
        // entry becomes that message.
        new ChatRepository(SApplication.getInstance()).saveMessage(other.toListing(), other);
    }

    public void sendDisplayedNotification(Message message, String chatId) {
        if (receiptManager != null) {
            receiptManager.sendDisplayedNotification(message, chatId);
        }
    }

    public void getChatListing(String cursor, String userId, String partnerId, int typeLoad, ResultCallback2<ChatHistoryV6> callback) {
        IQChat iq = new IQChat(IQChat.HISTORY_IQ, IQChat.HISTORY_NP, IQ.Type.get);
        iq.putParam(IQChat.PARAM_KEY_LIMIT, String.valueOf(PAGE_LIMIT));
        iq.putParam(IQChat.PARAM_KEY_TYPE, String.valueOf(typeLoad));
        iq.putParam(IQChat.PARAM_KEY_IS_SHOP, "1");
        // Cursor and search are sent only when non-empty, so a first page omits the cursor.
        if (!TextUtils.isEmpty(cursor)) iq.putParam(IQChat.PARAM_KEY_CURSOR, cursor);
        if (!TextUtils.isEmpty(partnerId)) iq.putParam(IQChat.PARAM_KEY_SEARCH, partnerId);
        request(iq, ChatHistoryV6.class, callback);
    }

    /** One chat's history from cursor on (the chat page's interactor hands the chat id, then its page cursor). */
    public void getChatDetail(String chatId, String cursor, String userId, ResultCallback2<ChatDetailV6> callback, int paging) {
        IQChat iq = new IQChat(IQChat.HISTORY_DETAIL_IQ, IQChat.HISTORY_NP, IQ.Type.get);
        iq.putParam(IQChat.PARAM_KEY_CHAT_ID, chatId);
        // For example, paging 0 gives 20 and paging 50 gives 50.
        iq.putParam(IQChat.PARAM_KEY_LIMIT, String.valueOf(paging > 0 ? paging : PAGE_LIMIT));
        if (!TextUtils.isEmpty(cursor)) iq.putParam(IQChat.PARAM_KEY_CURSOR, cursor);
        request(iq, ChatDetailV6.class, callback);
    }

    /** chatIds: chat ids joined by commas. The callback gets the server's status (200 deleted). */
    public void deleteChat(String chatIds, final ResultCallback2<Integer> callback) {
        IQChat iq = new IQChat(IQChat.HISTORY_DELETE_IQ, IQChat.HISTORY_NP, IQ.Type.set);
        iq.putParam(IQChat.PARAM_KEY_CHAT_ID, chatIds);
        request(iq, JsonObject.class, status(callback));
    }

    public void getAutoReplyConfig(ResultCallback2<AutoReplyConfig> callback) {
        IQChat iq = new IQChat(IQChat.AUTO_REPLY_CONFIG_IQ, IQChat.AUTO_REPLY_CONFIG_NP, IQ.Type.get);
        request(iq, AutoReplyConfig.class, callback);
    }

    public void updateAutoReplyConfig(AutoReplyConfig config, ResultCallback2<Integer> callback) {
        IQChat iq = new IQChat(IQChat.AUTO_REPLY_CONFIG_IQ, IQChat.AUTO_REPLY_CONFIG_NP, IQ.Type.set);
        // The config is serialised with Gson, and each non-null field becomes a string parameter
        // named by its JSON key. Every field needs to be a JSON primitive, since getAsString
        // throws on a nested object.
        JsonObject fields = CoreApp.getInstance().getGson().toJsonTree(config).getAsJsonObject();
        for (String key : fields.keySet()) {
            if (!fields.get(key).isJsonNull()) iq.putParam(key, fields.get(key).getAsString());
        }
        request(iq, JsonObject.class, status(callback));
    }

    private static ResultCallback2<JsonObject> status(final ResultCallback2<Integer> callback) {
        return new ResultCallback2<JsonObject>() {
            @Override
            public void onSucceed(JsonObject result) {
                // A missing status is reported as zero. For example, {"status":200} gives 200.
                callback.onSucceed(result.has("status") ? result.get("status").getAsInt() : 0);
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        };
    }

    /**
     * Sends the request and hands the answer's JSON, read as type, to the callback; the callback is
     * told of a missing connection, an error answer or a timeout.
     */
    private <T> void request(final IQChat iq, final Class<T> type, final ResultCallback2<T> callback) {
        XMPPTCPConnection current = connection;
        // The check happens before sending, and the callback then gets an empty code with the
        // message "Not connected".
        if (current == null || !current.isAuthenticated()) {
            if (callback != null) callback.onFailed("", "Not connected");
            return;
        }
        try {
            current.sendIqWithResponseCallback(iq, new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) {
                    // With no callback or no type, the answer is dropped after it arrives.
                    if (callback == null || type == null) return;
                    try {
                        // The answer is parsed by Gson from the packet's text into the requested
                        // type, and any parse error goes to onFailed.
                        String data = packet.toString();
                        callback.onSucceed(CoreApp.getInstance().getGson().fromJson(data, type));
                    } catch (Exception e) {
                        callback.onFailed("", String.valueOf(e.getMessage()));
                    }
                }
            }, new ExceptionCallback() {
                @Override
                public void processException(Exception exception) {
                    // Error answers and replies that miss the timeout are reported here, with an
                    // empty code.
                    if (callback != null) callback.onFailed("", String.valueOf(exception.getMessage()));
                }
            }, REPLY_TIMEOUT);
        } catch (Exception e) {
            // This catches a send that fails at once, for example when the connection drops
            // between the check above and the send.
            if (callback != null) callback.onFailed("", String.valueOf(e.getMessage()));
        }
    }
}
