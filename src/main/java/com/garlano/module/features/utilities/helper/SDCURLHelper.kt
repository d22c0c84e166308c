/*
 * Turns an OkHttp Request into an equivalent cURL command line and writes it to the debug log
 * between divider lines. The static print(request) goes through the lazily created singleton's
 * private makeBuilder, then through the string overloads, which add the URL and the default "cURL"
 * tag. makeBuilder emits the method, each header, an optional Content-Type header with the body,
 * and the quoted URL, in that order.
 */
package com.garlano.module.features.utilities.helper

import android.util.Log
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer

class SDCURLHelper {

    companion object {
        /**
         * PUBLICATION mode lets concurrent first accesses each run the initializer, but only the
         * first stored instance is ever returned.
         */
        val instance: SDCURLHelper by lazy(mode = LazyThreadSafetyMode.PUBLICATION) { SDCURLHelper() }

        val SINGLE_DIVIDER: String = "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
        /**
         * Platform line separator, used so each part of the log entry starts on its own line.
         */
        val LINE_SEPARATOR: String = System.getProperty("line.separator")
        val TAG: String = "cURL"

        @Throws(IOException::class)
        fun print(request: Request) {
            // Building can throw IOException because writing the request body into a buffer is
            // I/O.
            var curl = instance.makeBuilder(request).toString()
            print(curl, request.url().toString())
        }

        fun print(curl: String, url: String) {
            print(curl, TAG, url)
        }

        /**
         * The whole block goes to Log.d as one message, so blank lines, URL, divider, command and
         * closing divider stay together in the log.
         */
        fun print(curl: String, tag: String, url: String) {
            Log.d(tag, java.lang.StringBuilder()
                    .append(LINE_SEPARATOR)
                    .append(LINE_SEPARATOR)
                    .append("URL: $url")
                    .append(LINE_SEPARATOR)
                    .append(SINGLE_DIVIDER)
                    .append(LINE_SEPARATOR)
                    .append(curl)
                    .append(" ")
                    .append(" " + LINE_SEPARATOR)
                    .append(SINGLE_DIVIDER)
                    .append(" " + LINE_SEPARATOR + " ").toString())
        }
    }

    private fun appendHeader(builder: StringBuilder, name: String, value: String) {
        builder.append("-H \"$name: $value\" ")
    }

    @Throws(IOException::class)
    private fun makeBuilder(request: Request): StringBuilder {
        var builder: StringBuilder = StringBuilder()

        //add cURL
        builder.append("curl ")

        //Request method
        builder.append("-X ")
        builder.append("${request.method().toUpperCase()} ")

        //Appends all headers
        for (name in request.headers().names()) {
            // names() yields each header name once and get returns its last value, so one -H flag
            // is written per name.
            val value = request.headers().get(name) ?: ""
            appendHeader(builder, name, value)
        }

        request.body()?.let {
            val requestBody: RequestBody = it

            // The Content-Type header and the body are written only when the body declares a media
            // type.
            requestBody.contentType()?.let {
                val mediaType: MediaType = it
                val type: String = mediaType.toString()
                appendHeader(builder, "Content-Type", type)

                // Falls back to UTF-8 when the media type names no charset.
                val bodyCharset = mediaType.charset(Charset.forName("UTF-8"))

                if (bodyCharset != null) {
                    val buffer: Buffer = Buffer()

                    requestBody.writeTo(buffer)

                    // The body text is wrapped in single quotes after -d.
                    builder.append(" -d '${buffer.readString(bodyCharset)}'")
                }
            }
        }

        // The URL goes last in double quotes, and -L makes cURL follow redirects.
        return builder.append(" \"${request.url()}\"").append(" -L") //Location
    }
}
