package com.garlano.core.model

/**
 * All three fields default to empty strings but still accept null. Serializable, as ProfileData
 * (which holds one) is deep-copied through serialization.
 */
class TextTriple(
    var title: String? = "",
    var subtitle: String? = "",
    var note: String? = ""
) : java.io.Serializable
