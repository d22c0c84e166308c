package com.garlano.sellerwallet.features.view.confirmotp.state

/**
 * Both fields are mutable and start out with no error recorded.
 */
class ConfirmOtpState (
    var isError: Boolean = false,
    var errorMsgConfirmOTPCodeServer: String = "",
)
