/*
 * List helpers that replace contents in place and remove every filter item or product whose id
 * matches.
 */
package com.garlano.livestreamseller.util.extension

import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product

/**
 * clear list then add all items
 */
fun <E> ArrayList<E>.replaceAll(list: List<E>) {
    clear()
    addAll(list)
}

/**
 * clear list then add
 */
fun <E> ArrayList<E>.replaceWith(o: E) {
    clear()
    add(o)
}

fun ArrayList<FilterItem>.removeFilterItemsById(id: Int?) {
    // Removal goes through the iterator so elements can be dropped mid-loop; a null id matches
    // only entries whose categoryId is also null.
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (item.categoryId == id) {
            iterator.remove()
        }
    }
}

fun ArrayList<Product>.removeProductsById(id: Int?) {
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (item.id == id) {
            iterator.remove()
        }
    }
}
