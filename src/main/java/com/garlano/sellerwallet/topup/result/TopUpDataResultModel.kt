/*
 * Payload shared by TopUpResponseModel and TopUpResultModel; all three values are strings.
 */
package com.garlano.sellerwallet.topup.result

class TopUpDataResultModel (
    val createdAt: String,
    val transactionId: String,
    val availableBalance: String
)
