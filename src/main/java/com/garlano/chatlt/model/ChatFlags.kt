package com.garlano.chatlt.model

/**
 * value and text are constructor parameters only, not properties.
 */
class ChatFlags (value: Int, text: String) {
    companion object {
        /**
         * Distinct powers of two, so they combine bitwise: 1 or 4 gives 5.
         */
        val flagOne = 1
        val flagTwo = 2
        val flagFour = 4
    }
}
