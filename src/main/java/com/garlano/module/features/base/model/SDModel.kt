package com.garlano.module.features.base.model

open class SDModel {

    /**
     * Index 0 of a smart-label entry is the text colour and index 1 the background; an unknown key
     * gives black text on white.
     */
    fun getTextColor(fromKey: String): String {
        return if (LIST_COLOR_SMARTLABELS.containsKey(fromKey)) {
            LIST_COLOR_SMARTLABELS[fromKey]?.get(0) ?: "#000000"
        } else {
            "#000000"
        }
    }

    fun getTextBackgroundColor(fromKey: String): String {
        return if (LIST_COLOR_SMARTLABELS.containsKey(fromKey)) {
            LIST_COLOR_SMARTLABELS[fromKey]?.get(1) ?: "#ffffff"
        } else {
            "#ffffff"
        }
    }
}

/**
 * Maps each label colour to a two-entry list: index 0 repeats the key, index 1 is a lighter
 * colour, e.g. "#14babd" -> ["#14babd", "#e2f6f7"]. Several keys share an index 1, e.g.
 * "#ee2624" and "#f1514f" both map to "#fde5e4". Keys are lowercase with '#', and HashMap
 * lookup is case-sensitive, so "#14BABD" finds nothing. Java reads the map itself, not a copy,
 * through SDModelKt.getLIST_COLOR_SMARTLABELS().
 */
val LIST_COLOR_SMARTLABELS: HashMap<String, List<String>> = hashMapOf(
        "#14babd" to listOf("#14babd", "#e2f6f7"),
        "#8179c9" to listOf("#8179c9", "#f6f5fb"),
        "#6258bc" to listOf("#6258bc", "#ecebf7"),
        "#cc9e00" to listOf("#cc9e00", "#fff8e0"),
        "#ee2624" to listOf("#ee2624", "#fde5e4"),
        "#6f787e" to listOf("#6f787e", "#f2f3f4"),
        "#a61a19" to listOf("#a61a19", "#fbcbcb"),
        "#0d2168" to listOf("#0d2168", "#c7cee6"),
        "#336f48" to listOf("#336f48", "#d6efdf"),
        "#0a8183" to listOf("#0a8183", "#c7efef"),
        "#a64b09" to listOf("#a64b09", "#fbdcc5"),
        "#443d83" to listOf("#443d83", "#dad7ef"),
        "#997600" to listOf("#997600", "#fff2c2"),
        "#f1514f" to listOf("#f1514f", "#fde5e4"),
        "#133096" to listOf("#133096", "#e2e6f2"),
        "#11a7a9" to listOf("#11a7a9", "#c7efef"),
        "#ee6c0e" to listOf("#ee6c0e", "#fdede2"),
        "#584fa8" to listOf("#584fa8", "#dad7ef"),
        "#ffc600" to listOf("#ffc600", "#fff8e0"),
        "#43c7ca" to listOf("#43c7ca", "#e2f6f7"),
        "#7182c0" to listOf("#7182c0", "#f6f5fb"),
        "#f47c7b" to listOf("#f47c7b", "#fde5e4"),
        "#112b86" to listOf("#112b86", "#e2e6f2"),
        "#ffd133" to listOf("#ffd133", "#fff8e0"),
        "#72d5d7" to listOf("#72d5d7", "#e2f6f7")
)
