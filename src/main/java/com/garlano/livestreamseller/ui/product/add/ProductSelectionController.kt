package com.garlano.livestreamseller.ui.product.add

import com.garlano.livestreamseller.data.entity.response.Product

/**
 * What SelectProductAdapter asks of the screen that owns the selection: whether a product is
 * picked or already in the live, and to pick or unpick it.
 */
interface ProductSelectionController {
    fun toggleSelection(product: Product?)

    fun isProductSelected(product: Product?): Boolean

    fun isProductLoaded(product: Product?): Boolean
}
