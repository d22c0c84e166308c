/*
 * Filter option for a shipping package; getId and getName map a null key or value to 0 and an
 * empty string.
 */
package com.garlano.seller.baseui.model

data class ShippingPackage(
        var key: Int? = 0,
        var value: String? = ""
): FilterOption() {
    override fun getId(): Int {
        return key ?: 0
    }

    override fun getName(): String {
        return value ?: ""
    }
}
