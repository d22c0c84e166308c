/*
 * Looks up smart-label color pairs by key, using the first entry as the text color and the second
 * as the background, and falls back to black or white when the key is absent or maps to null.
 */
package com.garlano.module.features.base.model

open class SDModel {

    fun getTextColor(fromKey: String): String {
        return if (SDModelKt.getLIST_COLOR_SMARTLABELS().containsKey(fromKey)) {
            SDModelKt.getLIST_COLOR_SMARTLABELS()[fromKey]?.get(0) ?: "#000000"
        } else {
            "#000000"
        }
    }

    fun getTextBackgroundColor(fromKey: String): String {
        return if (SDModelKt.getLIST_COLOR_SMARTLABELS().containsKey(fromKey)) {
            SDModelKt.getLIST_COLOR_SMARTLABELS()[fromKey]?.get(1) ?: "#ffffff"
        } else {
            "#ffffff"
        }
    }
}
