package com.garlano.seller.sku.category.brand

/**
 * Text colour of a product's status label in the list, as a "#RRGGBB" string for
 * Color.parseColor: approved (2) green, waiting (1) orange, rejected (3) red, anything else grey.
 */
object ProductStatusColors {
    @JvmStatic
    fun getStatusColor(productStatus: Int): String {
        return when (productStatus) {
            1 -> "#F5A623"
            2 -> "#27AE60"
            3 -> "#EB5757"
            else -> "#828282"
        }
    }
}
