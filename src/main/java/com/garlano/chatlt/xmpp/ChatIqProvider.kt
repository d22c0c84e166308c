/*
 * Parses an incoming IQ into a ChatIq named by the element name given at construction, keeping one
 * parser event's text as its data.
 */
package com.garlano.chatlt.xmpp

import java.io.IOException
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.provider.IQProvider
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ChatIqProvider (elementName: String): IQProvider<ChatIq>() {
    private var elementName: String = ""

    init {
        this.elementName = elementName
    }

    @Throws(XmlPullParserException::class, IOException::class, SmackException::class)
    override fun parse(parser: XmlPullParser, initialDepth: Int): ChatIq {
        val iq = ChatIq(elementName)
        // The parser advances two events before its text is read, so only the text at that
        // position is kept.
        parser.next()
        parser.next()
        iq.data = parser.text
        return iq
    }
}
