/*
 * Emitted by VerifyOtpUseCase: status and message, with no payload data.
 */
package com.garlano.sellerwallet.confirmotp.result

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

class ConfirmOtpResultModel (
    val statusResponse: StatusResponseAPI,
    val message: String
)
