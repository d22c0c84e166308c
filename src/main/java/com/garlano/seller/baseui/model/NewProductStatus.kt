/*
 * Filter option exposing its nullable key and value as id and name, with 0 and empty-string
 * fallbacks.
 */
package com.garlano.seller.baseui.model

data class NewProductStatus(
        var key: Int?,
        var value: String?
): FilterOption() {

    override fun getId(): Int {
        return key ?: 0
    }

    override fun getName(): String {
        return value ?: ""
    }

}
