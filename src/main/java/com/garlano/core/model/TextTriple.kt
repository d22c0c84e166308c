package com.garlano.core.model

/**
 * All three fields default to empty strings but still accept null.
 */
class TextTriple(
    var title: String? = "",
    var subtitle: String? = "",
    var note: String? = ""
)
