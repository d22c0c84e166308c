/*
 * Abstract base for a chat handler identified by a key. Subclasses receive messages and update a
 * badge. sendMessage hands outgoing messages to a callback, with the recipient JID taken from the
 * key.
 */
package com.renrilor.view.chat;

import android.text.TextUtils;

import com.renrilor.model.ChatMessageDetail;

import org.jivesoftware.smack.packet.Message;

public abstract class MessageHandler {
    private MessageSendingCallback messageSendingCallback;
    private String key;
    private String toUserJid;

    public MessageHandler(String key) {
        this.key = key;
    }

    public interface MessageSendingCallback {
        boolean sendMessage(String toUserJid, Message message);
    }

    public String getToUserJid() {
        // The JID is the part of the key before the first hyphen: "123@host-456" gives "123@host".
        // A key with no hyphen is returned whole, and a null or empty key gives "".
        if (!TextUtils.isEmpty(getKey())) {
            String[] keys = getKey().split("-");
            return keys[0];
        }
        return "";
    }

    public String getKey() {
        return key;
    }

    public boolean sendMessage(Message message) {
        // Until a callback is set, nothing is sent and false is returned.
        if (messageSendingCallback != null) {
            boolean success = messageSendingCallback.sendMessage(getToUserJid(), message);
            return success;
        } else {
            return false;
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMessageSendingCallback(MessageSendingCallback messageSendingCallback) {
        this.messageSendingCallback = messageSendingCallback;
    }

    protected abstract void receiveMessage(Message message, ChatMessageDetail chatMessageDetail);

    protected abstract void updateBackBadge();
}
