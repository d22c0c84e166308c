/*
 * Parses a custom IQ element into a ChatResult named by the constructor's element name, keeping
 * only the text of its first child element.
 */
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
        StringBuilder data = new StringBuilder();
        boolean childDone = false;
        int eventType = parser.next();
        // The loop stops at the END_TAG at the start depth i. Text is collected only deeper than i
        // and only until the first direct child closes. For example, <iq><a>x</a><b>y</b></iq>
        // gives "x".
        while (!(eventType == XmlPullParser.END_TAG && parser.getDepth() == i)) {
            if (eventType == XmlPullParser.TEXT && parser.getDepth() > i && !childDone) {
                data.append(parser.getText());
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == i + 1) {
                childDone = true;
            }
            eventType = parser.next();
        }

        ChatResult.setData(data.toString());

        return ChatResult;
    }

}
