/*
 * Holds one captcha's bg, id, puzzle, slideDistance and duration values.
 */
package com.garlano.selleroauth.captcha.model

class CaptchaData(
    val bg: String,
    val id: String,
    val puzzle: String,
    val slideDistance: Float,
    val duration: Long
)
