package com.garlano.seller.core.helper

/** A price with dots between the thousands (NumberFormatter.formatFloatWithDots), as the chat's order cards call it. */
fun Float.formatFloatWithDots(): String = NumberFormatter.formatFloatWithDots(this)
