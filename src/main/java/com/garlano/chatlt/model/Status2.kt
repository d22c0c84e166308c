package com.garlano.chatlt.model

class Status2 (val code: Int, val label: String) {
    companion object {
        /**
         * The codes do not ascend with the names: thirdCode is 6, fourthCode 5.
         */
        val firstCode = 2
        val secondCode = 3
        val thirdCode = 6
        val fourthCode = 5
    }
}
