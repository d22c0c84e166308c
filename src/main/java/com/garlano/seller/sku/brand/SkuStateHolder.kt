/*
 * Keeps one mutable string in a process-wide singleton that any caller can read or overwrite.
 */
package com.garlano.seller.sku.brand

object SkuStateHolder {
    var value: String = ""
}
