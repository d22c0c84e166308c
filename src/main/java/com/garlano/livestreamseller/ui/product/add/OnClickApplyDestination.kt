package com.garlano.livestreamseller.ui.product.add

/**
 * What tapping Apply on the product picker leads to.
 */
enum class OnClickApplyDestination {
    GO_TO_PRODUCT_ACTIVITY,
    LIMIT_SELECTED_SIZE
}
