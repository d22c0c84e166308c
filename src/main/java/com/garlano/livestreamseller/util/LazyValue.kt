/*
 * Caches the first value built by a one-argument factory and returns it on every later call. It
 * uses a lock-free volatile read first, then a second check under lock.
 */
package com.garlano.livestreamseller.util

/**
 * Dumb and simple lazy
 */

open class LazyValue<T : Any, in A>(creator: (A) -> T) {
    
    @Volatile
    private var value: T? = null
    
    private var creator: ((A) -> T)? = creator
    
    fun getInstance(input: A): T {
        var b = value
        if (b != null) {
            return b
        }
        synchronized(this) {
            b = value
            if (b == null) {
                b = creator!!(input)
                value = b
                // Inputs given after the first creation are ignored.
                creator = null
            }
        }
        return b!!
    }
    
}
