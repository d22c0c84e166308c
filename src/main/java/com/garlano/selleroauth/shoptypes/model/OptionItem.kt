/*
 * One option entry made of a key string and a value string.
 */
package com.garlano.selleroauth.shoptypes.model

class OptionItem(
    val key: String,
    val value: String
)
