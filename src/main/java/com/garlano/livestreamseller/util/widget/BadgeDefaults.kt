/*
 * Exposes three shared widget defaults through internal getters: a state key made from BadgeFab's
 * class name plus ".STATE", a badge colour parsed once from a hex string, and one shared overshoot
 * interpolator.
 */
package com.garlano.livestreamseller.util.widget

import android.graphics.Color
import android.view.animation.OvershootInterpolator

internal fun badgeColor(): Int {
    return badgeColorValue
}

internal fun getInterpolator(): OvershootInterpolator {
    return interpolator
}

internal fun getStateKey(): String {
    return stateKey
}

private val stateKey = BadgeFab::class.java.name + ".STATE"
private val badgeColorValue = Color.parseColor("#33000000")
private val interpolator = OvershootInterpolator()
