package com.garlano.seller.sku.common.cache.category

/**
 * Where the last category choice came from (a process-wide string), read once by the product
 * editor when the category result arrives and reset there.
 */
object CategorySourceHolder {
    private var source = ""

    @JvmStatic
    fun getSource(): String = source

    @JvmStatic
    fun setSource(source: String) {
        this.source = source
    }
}
