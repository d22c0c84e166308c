package com.renrilor.view.chat;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class ChatIQProvider extends IQProvider {

    String elementName = "";

    public ChatIQProvider(String iqName) {
        elementName = iqName;
    }

    @Override
    public Element parse(XmlPullParser parser, int i) throws XmlPullParserException, IOException, SmackException {
        ChatResult ChatResult = new ChatResult(elementName);
        parser.next();
        parser.next();

        ChatResult.setData(parser.getText());

        return ChatResult;
    }

}
