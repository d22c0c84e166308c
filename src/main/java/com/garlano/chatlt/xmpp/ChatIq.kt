/*
 * An IQ whose child element is written empty; toString returns the stored data string, or empty
 * text when it is null.
 */
package com.garlano.chatlt.xmpp

import org.jivesoftware.smack.packet.IQ

class ChatIq (childElementName: String): IQ(childElementName) {
    var data: String? = ""
    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? {
        xml.rightAngleBracket()
        return xml
    }

    override fun toString(): String {
        return data ?: ""
    }
}
