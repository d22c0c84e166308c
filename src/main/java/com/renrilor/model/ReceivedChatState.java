/*
 * Smack extension element that carries per-message state (offline, delivered, displayed,
 * composing) as a <received> element in the urn:xmpp:chatstates namespace. fromMessage takes that
 * element out of an incoming Message, and the element constructor reads its children into the
 * flags. toXML writes the same children out for sending. The msgId constructor, plus setChatId,
 * setDelivered and setDisplayed, prepares an outgoing state.
 */
package com.renrilor.model;

import java.util.Collection;

import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class ReceivedChatState implements ExtensionElement {
    private String id, chatId;

    private boolean offline = false;

    private boolean delivered = false;

    private boolean displayed = false;

    private boolean composing = false;

    public ReceivedChatState(String msgId) {
        this.id = msgId;
    }

    public static ReceivedChatState fromMessage(Message msg) {
        // A message without this element gives null here, which the parsing constructor turns into
        // a state with every flag false and no chatId.
        return new ReceivedChatState((DefaultExtensionElement) msg.getExtension("received", "urn:xmpp:chatstates"));
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:chatstates";
    }

    @Override
    public String getElementName() {
        return "received";
    }

    public String getChatId() {
        return chatId;
    }

    public String getId() {
        return id;
    }

    public boolean isComposing() {
        return composing;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder builder = new XmlStringBuilder();
        builder.prelude(this);
        builder.rightAngleBracket();

        // Each child is written only when it is set, and flags only as "1". For id "m7" with
        // delivered true, the output is <received
        // xmlns='urn:xmpp:chatstates'><id>m7</id><delivered>1</delivered><you_re_shop>1</you_re_shop></received>.
        if (!StringUtils.isNullOrEmpty(id)) {
            builder.element("id", id);
        }

        if (!StringUtils.isNullOrEmpty(chatId)) {
            builder.element("chat_id", chatId);
        }

        if (isOffline()) {
            builder.element("offline", "1");
        }

        if (isDelivered()) {
            builder.element("delivered", "1");
        }

        if (isDisplayed()) {
            builder.element("displayed", "1");
        }

        if (isComposing()) {
            builder.element("composing", "1");
        }
        // This marker child is written for every outgoing state, whatever the flags are.
        builder.element("you_re_shop", "1");

        builder.closeElement(getElementName());

        return builder;
    }

    public ReceivedChatState(DefaultExtensionElement ele) {
        if (ele != null) {
            Collection<String> values = ele.getNames();
            // A flag is true only for the exact text "1"; any other value or a missing child
            // leaves it false. The id is not read here, so getId() returns null on a parsed state.
            if (values != null && !values.isEmpty()) {
                this.offline = "1".equals(ele.getValue("offline"));
                this.delivered = "1".equals(ele.getValue("delivered"));
                this.displayed = "1".equals(ele.getValue("displayed"));
                this.composing = "1".equals(ele.getValue("composing"));
                this.chatId = ele.getValue("chat_id");
            }
        }
    }
}
