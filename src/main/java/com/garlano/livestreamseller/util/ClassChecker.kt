/*
 * Tests whether a class with the given fully qualified name can be loaded, returning false rather
 * than throwing when it cannot.
 */
package com.garlano.livestreamseller.util

object ClassChecker {
    
    fun isClassPresent(
        dependencyClass: String
    ): Boolean {
        return try {
            Class.forName(dependencyClass)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
    
}
