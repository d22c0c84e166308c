/*
 * Turns a TopUpConfirmOTPResponse into a TopUpResultModel that carries the message, the
 * transaction data and four status flags derived from the response code. map first calls
 * setStatusFlags, which overwrites the four mutable fields, then reads them back into the model.
 * The flags are instance state shared between the two calls, so that order is required.
 */
package com.garlano.sellerwallet.data.respository.topup

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.topup.TopUpConfirmOTPResponse
import com.garlano.sellerwallet.data.api.response.topup.TopUpDataResponse
import com.garlano.sellerwallet.topup.result.TopUpDataResultModel
import com.garlano.sellerwallet.topup.result.TopUpResultModel
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero

class TopUpConfirmOTPResponseMapper : Mapper<TopUpConfirmOTPResponse, TopUpResultModel>() {

    // Default false
    private var success: Boolean = false
    private var expired: Boolean = false
    private var failed: Boolean = false
    private var retryable: Boolean = false

    /**
     * Every branch assigns all four flags, so values left from an earlier map call never carry
     * over, and exactly one flag ends up true. For example, 406006 sets only retryable. Code
     * 500000, or a null code zeroed by map, falls to else and sets only failed.
     */
    private fun setStatusFlags(code: Int) {
        when (code) {
            200000,
            200001,
            200002,
            200003,
            200004 -> {
                success = true
                expired = false
                failed = false
                retryable = false
            }
            406007 -> {
                expired = true
                success = false
                failed = false
                retryable = false
            }
            406005,
            406006 -> {
                success = false
                expired = false
                failed = false
                retryable = true
            }
            else -> {
                success = false
                expired = false
                failed = true
                retryable = false
            }
        }
    }

    private fun mapData(response: TopUpDataResponse?): TopUpDataResultModel {
        return TopUpDataResultModel(
            createdAt = response?.createdAt.orEmpty(),
            transactionId = response?.transactionId.orEmpty(),
            availableBalance = response?.availableBalance.orEmpty()
        )
    }

    override fun map(input: TopUpConfirmOTPResponse): TopUpResultModel {

        setStatusFlags(input.code.orZero())

        return TopUpResultModel(
            message = input.message.orEmpty(),
            data = mapData(input.topUpDataResponse),
            expired = expired,
            failed = failed,
            success = success,
            retryable = retryable
        )
    }
}
