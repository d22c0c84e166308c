/*
 * Integer codes 1, 2 and 4 are distinct bits and can be combined.
 */
package com.garlano.chatlt.model

class ChatFlags (value: Int, text: String) {
    companion object {
        val invalidMessage = 1
        val invalidNickname = 2
        val exceptionThrown = 4
    }
}
