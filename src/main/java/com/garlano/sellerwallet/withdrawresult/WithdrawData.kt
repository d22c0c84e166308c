/*
 * Withdrawal outcome kept entirely as strings: creation time, transaction id and available
 * balance.
 */
package com.garlano.sellerwallet.withdrawresult

class WithdrawData(

    val createdAt: String,

    val transactionId: String,

    val availableBalance: String)
