package com.garlano.chatlt.model

class Status2 (val code: Int, val label: String) {
    companion object {
        /**
         * The codes do not ascend in this order: emptyEvent is 6, failed 5.
         */
        val guestCannotSend = 2
        val notJoined = 3
        val emptyEvent = 6
        val failed = 5
    }
}
