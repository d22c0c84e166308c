/*
 * String helpers used by the date and number formatters. isNumeric and isEmpty gate parsing,
 * countOccurrences counts non-overlapping matches through indexOf, and toMediaUrl turns stored
 * paths into absolute image addresses.
 */
package com.garlano.core.util2

import java.util.regex.Pattern

object StringUtils2 {
    // region Methods
    fun isNumeric(str: String?): Boolean {
        if (isEmpty(str)) {
            return false
        }
        val sz = str!!.length
        if (str!![0] == '-') {
            if (sz <= 1) {
                return false // str = "-"
            }
        }
        var i = if (str!![0] == '-') 1 else 0
        while (i < sz) {
            if (!Character.isDigit(str!![i])) {
                return false
            }
            i++
        }
        return true
    }

    fun isEmpty(str: String?): Boolean {
        return str == null || str!!.length == 0
    }

    fun countOccurrences(str: CharSequence, sub: CharSequence): Int {
        if (isBlankSequence(str) || isBlankSequence(sub)) return 0
        var count = 0
        var index = indexOf(str, sub, 0)
        // Each search resumes after the previous match, so matches never overlap: "aaaa" with "aa"
        // counts 2.
        while (index != NOT_FOUND) {
            count++
            index = indexOf(str, sub, index + sub.length)
        }
        return count
    }

    fun indexOf(cs: CharSequence, searchChar: CharSequence, start: Int): Int {
        return cs.toString().indexOf(searchChar.toString(), start)
    }

    fun isBlankSequence(sequence: CharSequence?): Boolean {
        return sequence == null || sequence.length == 0
    }

    fun toMediaUrl(url: String?): String {
        if (url == null) return ""
        if (url.startsWith("content://")) {
            return url
        }

        var urlGen = url
        if (!url.startsWith("http")
            && !url.startsWith("https")
            && !url.startsWith("https://static.store.example/")
            && !url.startsWith("http://static.store.example/")
        ) {
            // remove first slash if present
            if (url.startsWith("/")) {
                urlGen = url.substring(1)
            }
            urlGen = "https://static.store.example/$urlGen"
        }

        return urlGen
    }

    private val NOT_FOUND = -1

    // Validate string is an Email or not.
    private val EMAIL_ADDRESS_PATTERN = Pattern.compile(
        "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+"
    )

    // end region
}
