/*
 * Builds outgoing custom IQ stanzas. Callers create one with an element name, namespace and type,
 * add attribute pairs through putParam and optional raw text through setBody, and Smack then calls
 * getIQChildElementBuilder to write them. Every constructor creates the params map and sets the
 * language to English.
 */
package com.renrilor.view.chat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;

/**
 * for Send IQ
 */
public class IQChat extends IQ {

    static final String HISTORY_IQ = "history";
    static final String AUTO_REPLY_CONFIG_IQ = "auto_reply";
    static final String HISTORY_DETAIL_IQ  = "history_detail";
    static final String HISTORY_DELETE_IQ  = "history_delete";
    static final String HISTORY_NP = "jabber:sendo:history";
    static final String AUTO_REPLY_CONFIG_NP = "jabber:sendo:auto_reply";
    static final String CLIENT_NP = "jabber:client";

    static final String PARAM_KEY_LIMIT = "limit";
    static final String PARAM_KEY_TYPE = "type";
    static final String PARAM_KEY_SEARCH = "k";
    static final String PARAM_KEY_VERSION = "version";
    static final String PARAM_KEY_CURSOR = "cursor";
    static final String PARAM_KEY_CHAT_ID = "chat_id";
    static final String PARAM_KEY_IS_SHOP = "is_shop";

    public IQChat(String element, String namespace, Type type) {
        super(element, namespace);
        this.setLanguage("en");
        this.setType(type);
        params = new HashMap<>();
    }

    // The extra int argument is not used.
    public IQChat(String element, String namespace, Type type, int flag) {
        super(element, namespace);
        this.setLanguage("en");
        this.setType(type);
        params = new HashMap<>();
    }

    /**
     * This constructor uses the history namespace and type set.
     */
    public IQChat(String element) {
        super(element, HISTORY_NP);
        this.setLanguage("en");
        this.setType(Type.set);
        params = new HashMap<>();
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setBody(String body) {
        this.body = body;
    }

    HashMap<String, String> params;

    String body;

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder iqChildElementXmlStringBuilder) {
        // Params become attributes of the child element in HashMap order, which is not fixed. A
        // version attribute is only added when at least one param exists, so an IQ with no params
        // carries no version.
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                iqChildElementXmlStringBuilder.attribute(item.getKey(), item.getValue());
            }
            // The version depends on the element name. A history IQ with limit 20 gets limit="20"
            // version="9". history_detail gets no version. Any other name, such as auto_reply,
            // gets version 7.
            if (getChildElementName().equals("history")) {
                iqChildElementXmlStringBuilder.attribute("version", "9");
            } else if (!getChildElementName().equals("history_detail")){
                iqChildElementXmlStringBuilder.attribute("version", "7");
            }
        }
        // The opening tag is closed only after every attribute is written, since attributes cannot
        // follow it.
        iqChildElementXmlStringBuilder.rightAngleBracket();

        // The body is appended as given after the opening tag; a null or empty body adds nothing.
        if (!TextUtils.isEmpty(body)) {
            iqChildElementXmlStringBuilder.append(body);
        }

        return iqChildElementXmlStringBuilder;
    }



}
