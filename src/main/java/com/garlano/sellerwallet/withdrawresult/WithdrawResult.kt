package com.garlano.sellerwallet.withdrawresult

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

/**
 * Carries the API status and a separate success flag next to the message.
 */
class WithdrawResult(
    val statusResponse: StatusResponseAPI,
    val withDrawDataResultModel: WithdrawData,
    val message: String,
    val success: Boolean
) {

}
