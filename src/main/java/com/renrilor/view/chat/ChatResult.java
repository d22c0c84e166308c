/*
 * An IQ stanza whose child element is written as an opening tag closed at once, with no attributes
 * or content. The data string is only held here for getData and toString.
 */
package com.renrilor.view.chat;

import org.jivesoftware.smack.packet.IQ;

class ChatResult extends IQ {

    String data = "";

    protected ChatResult(String element) {
        super(element);
    }

    public String getData() {
        return data;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder iqChildElementXmlStringBuilder) {
        // No attributes are written before the tag is closed.
        iqChildElementXmlStringBuilder.rightAngleBracket();
        return iqChildElementXmlStringBuilder;
    }

    @Override
    public String toString() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


}
