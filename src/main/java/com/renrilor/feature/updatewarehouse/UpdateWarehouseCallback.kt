package com.renrilor.feature.updatewarehouse

/**
 * Each setter drives one field of the address form; getLabel returns the typed address.
 */
interface UpdateWarehouseCallback {
    fun setTitle(title: String)
    fun setMode(color: Int)
    fun getLabel(): String
    fun setLevel(color: Int)
    fun setSubtitle(subtitle: String)
    fun setHint(hint: String)
    fun setMessage(message: String)
    fun setTag(tag: String)
    fun setIndex(color: Int)
}
