/*
 * Takes the API status, a message and a verify request id as plain constructor parameters.
 */
package com.garlano.sellerwallet.withdrawresult

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

class WithdrawVerifyResponse(
    statusResponseAPI: StatusResponseAPI,
    message: String,
    verifyRequestId: String
) {
}
