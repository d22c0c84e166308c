/*
 * Gson-mapped chat bot payload with a nullable message and recipient, plus companion strings
 * naming template, button, postback and web URL types.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChatMessageBot : Serializable {
    @SerializedName("message")
    var message: ChatMessageBotMessaging? = null

    @SerializedName("recipient")
    var recipient: ChatMessageBotRecipient? = null

    companion object {
        val templateType: String = "template"
        val buttonType: String  = "button"
        val postbackType: String = "postback"
        val webUrlType: String = "web_url"
    }
}
