/*
 * Mutable result holder pairing a success flag with a message text.
 */
package com.garlano.sellerwallet.features.view.confirmotp.state

class ConfirmOtpState (
    var isSuccess: Boolean = false,
    var message: String = "",
)
