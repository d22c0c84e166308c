/*
 * Turns an OkHttp Request into a curl command and logs it at debug level between dividers.
 * logRequest builds the command through a lazily created shared instance, then logCurl frames it
 * with the URL under the cURL tag.
 */
package com.garlano.seller.core.utils

import android.util.Log
import okhttp3.Request
import okio.Buffer
import java.nio.charset.Charset
import kotlin.LazyThreadSafetyMode

class SDCURLHelper {
    private fun appendHeader(builder: StringBuilder, key: String, value: String) {
        builder.append("-H \"").append(key).append(": ").append(value).append("\" ")
    }

    private fun makeBuilder(request: Request): StringBuilder {
        val builder = StringBuilder("")
        builder.append("curl ")
        builder.append("-X ")
        builder.append(request.method().toUpperCase() + " ")
        for (it in request.headers().names()) {
            // names() lists each name once and get returns a single value, so a repeated header
            // shows up only once.
            appendHeader(builder, it, request.headers().get(it) ?: "")

        }
        // Content-Type is taken from the body; with no body or no content type, neither it nor a
        // -d part is written.
        request.body()?.contentType()?.let { contentType ->
            appendHeader(builder, "Content-Type", contentType.toString())

            // Multipart bodies are left out; other bodies are copied into a buffer and decoded,
            // using UTF-8 when the media type names no charset.
            if (!contentType.type().contains("multipart")){
                contentType.charset(Charset.forName("UTF-8"))?.let { charset ->
                    val osBuffer = Buffer()
                    request.body()?.writeTo(osBuffer)
                    builder.append(" -d '").append(osBuffer.readString(charset)).append("'")
                }
            }

        }

        builder.append(" \"${request.url()}\"")
        builder.append(" -L")

        return builder
    }




    companion object {
        val lineSeparator: String = System.getProperty("line.separator")
        val divider = "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
        val curlTag = "cURL"

        /**
         * PUBLICATION mode may build more than one instance under concurrent first calls, but all
         * callers get the first one stored.
         */
        private val instanceLazy =  lazy(LazyThreadSafetyMode.PUBLICATION) {
            SDCURLHelper()
        }

        fun getInstance() = instanceLazy.value
        /**
         * Emits one Log.d message: two blank lines, the URL, a divider, the command and a closing
         * divider.
         */
        fun logCurl(curl: String, tag: String, url:String) {
            Log.d(
                    tag, StringBuilder(lineSeparator).append(lineSeparator)
                    .append("URL: $url")
                    .append(lineSeparator)
                    .append(divider)
                    .append(lineSeparator)
                    .append(curl)
                    .append(" ")
                    .append(" $lineSeparator").append(divider).append(" $lineSeparator ").toString()

            )
        }
        fun logRequest(request: Request) {
            logCurl(getInstance().makeBuilder(request).toString(), curlTag, request.url().toString())
        }


    }

}
