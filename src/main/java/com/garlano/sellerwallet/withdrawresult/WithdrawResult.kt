package com.garlano.sellerwallet.withdrawresult

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

/**
 * Carries the API status and a separate OTP-expired flag (code 406007) next to the message.
 */
class WithdrawResult(
    val statusResponse: StatusResponseAPI,
    val withDrawDataResultModel: WithdrawData,
    val message: String,
    val otpExpired: Boolean
) {

}
