package com.garlano.livestreamseller.ui.preview

/**
 * Which field of the live setup the number keyboard popup is typing into.
 */
enum class KEYBOARD_STATE {
    NONE,
    DESCRIPTION,
    SEARCH_PRODUCT_BEFORE,
    SEARCH_PRODUCT_AFTER,
    CODE_VOUCHER,
    MIN_ORDER_VALUE_VOUCHER,
    NUM_OF_USE_VOUCHER
}
