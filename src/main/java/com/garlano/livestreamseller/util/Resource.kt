package com.garlano.livestreamseller.util

/**
 * One value handed through LiveData once: getContentIfNotHandled gives it the first time only,
 * peekContent, getContent, state and data every time.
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

    fun getContent(): T = content

    val state: T get() = content

    val data: T get() = content
}
