/*
 * Declares an open class with no members and an empty companion object.
 */
package com.garlano.selleroauth.text.config

open class TextConfig {
    companion object
}
