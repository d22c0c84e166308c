/*
 * Result of account verification: the API status with a message.
 */
package com.garlano.sellerwallet.verifyaccount.response

import com.garlano.sellerwallet.data.respository.StatusResponseAPI

class VerifyAccountResponse(
    val statusResponseAPI: StatusResponseAPI,
    val message: String
)
