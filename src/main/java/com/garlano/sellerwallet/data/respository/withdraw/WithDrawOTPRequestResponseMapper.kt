/*
 * Maps a withdrawal OTP request response into a WithdrawVerifyResponse that holds the resolved
 * status, the verify request id and the message.
 */
package com.garlano.sellerwallet.data.respository.withdraw

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.withdraw.WithDrawOTPRequestResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.withdrawresult.WithdrawVerifyResponse

class WithDrawOTPRequestResponseMapper : Mapper<WithDrawOTPRequestResponse, WithdrawVerifyResponse>() {
    /**
     * A null code goes through orZero before ApiStatusMapper resolves it.
     */
    private fun toStatus(integer: Int?): StatusResponseAPI {
        return ApiStatusMapper(integer.orZero()).resolveStatus()
    }
    /**
     * verifyRequestId falls back through orEmpty when either the data object or its id is missing,
     * so the id is never left null.
     */
    override fun map(input: WithDrawOTPRequestResponse): WithdrawVerifyResponse {
        return WithdrawVerifyResponse(
            statusResponseAPI = toStatus(input.code),
            verifyRequestId = input?.withDrawOTPRequestDataResponse?.verifyRequestId.orEmpty(),
            message = input.message.orEmpty()
        )
    }
}
