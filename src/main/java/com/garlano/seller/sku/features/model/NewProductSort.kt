/*
 * Wraps a sort choice as a FilterOption whose name is display. Equality and hashing use both key
 * and display, so two sorts with the same key but different display text are not equal.
 */
package com.garlano.seller.sku.features.model

import com.garlano.seller.baseui.model.FilterOption

class NewProductSort(val key: String, private val display: String) : FilterOption() {
    override fun getName(): String = display

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NewProductSort) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (display != other.display) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: a key hash of 2 and a display hash of 5 give 2 * 31 + 5 = 67.
        val result = key.hashCode() * 31
        return result + display.hashCode()
    }

    override fun toString(): String {
        return "NewProductSort(key=$key, display=$display)"
    }
}
