/*
 * Visibility shortcuts for views; gone frees layout space, while invisible keeps it.
 */
package com.garlano.core.util

import android.view.View

/**
 * View Gone
 * */
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * View Invisible
 * */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}
