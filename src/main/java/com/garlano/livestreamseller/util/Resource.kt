package com.garlano.livestreamseller.util

/**
 * One value handed through LiveData once: getContentIfNotHandled gives it the first time only,
 * peekContent every time.
 */
open class Resource<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
