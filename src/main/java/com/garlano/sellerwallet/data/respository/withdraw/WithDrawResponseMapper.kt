/*
 * Maps a withdrawal response into a WithdrawResult that holds a resolved status, the withdrawal
 * data, the message and a flag for one specific error code. Each part is derived separately from
 * the same input, and no state is kept between calls.
 */
package com.garlano.sellerwallet.data.respository.withdraw

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.withdraw.WithDrawDataResponse
import com.garlano.sellerwallet.data.api.response.withdraw.WithDrawResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.withdrawresult.WithdrawData
import com.garlano.sellerwallet.withdrawresult.WithdrawResult

class WithDrawResponseMapper : Mapper<WithDrawResponse, WithdrawResult>() {

    /**
     * True only for exactly 406007; a null code gives false.
     */
    private fun hasErrorCode406007(integer: Int?): Boolean{
        return integer != null && integer == 406007
    }

    private fun toStatus(integer: Int?): StatusResponseAPI {
        return ApiStatusMapper(integer.orZero()).resolveStatus()
    }
    /**
     * A null data response still yields a WithdrawData, with each field taken from orEmpty.
     */
    private fun toDataModel(response: WithDrawDataResponse?): WithdrawData {
        return WithdrawData(
           createdAt =  response?.createdAt.orEmpty(),
           transactionId =  response?.transactionId.orEmpty(),
           availableBalance =  response?.availableBalance.orEmpty()

        )
    }


    /**
     * otpExpired reads the raw code, independently of toStatus. For code 406007 the result carries
     * whatever status ApiStatusMapper resolves, and otpExpired is set to true as well.
     */
    override fun map(input: WithDrawResponse): WithdrawResult {
        return WithdrawResult(
            statusResponse = this.toStatus(input.code),
            withDrawDataResultModel = this.toDataModel(input.withDrawDataResponse),
            message = input.message.orEmpty(),
            otpExpired = hasErrorCode406007(input.code)
        )
    }
}
