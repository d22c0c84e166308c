/*
 * Holds withdrawal OTP request fields, nullable, defaulting to zero or empty.
 */
package com.garlano.sellerwallet.data.api.request.withdraw

class WithDrawOTPRequest(
    var txAmount: Long? = 0,
    var phone: String? = "",
    var walletId: String? = ""
)
