package com.garlano.seller.core

/**
 * Object để lưu trữ session information
 */
object SessionStore {
    /**
     * Every field starts empty and is mutable, process-wide state.
     */
    var sessionId: String = ""
    var deviceId: String = ""
    var userEmail: String = ""
    var userName: String = ""
    var userId: String = ""
    var accessToken: String = ""
}
