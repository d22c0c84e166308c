/*
 * Builds a get-type IQ in its own namespace, with the language set to English. Its child element
 * carries attributes that callers add through putParam before the packet is serialized, followed
 * by a fixed version attribute.
 */
package com.garlano.chatlt.xmpp

import org.jivesoftware.smack.packet.IQ

class MucRoomIq (childElementName: String): IQ(childElementName, NAMESPACE) {
    private val params: HashMap<String, String>

    init {
        language = "en"
        type = Type.get
        params = hashMapOf()
    }

    /**
     * Entries come out in HashMap iteration order, not insertion order, and version is always
     * written after every params entry.
     */
    override fun getIQChildElementBuilder(iqChildElementXmlStringBuilder: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder? {
        for ((key, value) in params) {
            iqChildElementXmlStringBuilder.attribute(key, value)
        }
        iqChildElementXmlStringBuilder.attribute(VERSION_ATTRIBUTE, "1")
        iqChildElementXmlStringBuilder.rightAngleBracket()

        return iqChildElementXmlStringBuilder
    }

    fun putParam(key: String, value: String) {
        params.put(key, value)
    }

    companion object {
        val ELEMENT_NAME = "muc_room_specific"
        private val NAMESPACE = "jabber:sendo:muc_room_specific"
        val CLIENT_NAMESPACE = "jabber:client"
        val ACTION_ATTRIBUTE = "action"
        private val VERSION_ATTRIBUTE = "version"
    }
}
