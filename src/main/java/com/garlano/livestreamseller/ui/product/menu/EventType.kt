package com.garlano.livestreamseller.ui.product.menu

/**
 * The choices of a product's menu sheet.
 */
enum class EventType {
    PIN,
    REMOVE
}
