/*
 * Builds a withdrawal TransactionRecord from an AmountHolder. It combines the amount with the
 * session and device ids read from SessionStore at call time, fixed text and type values, and a
 * fresh random UUID.
 */
package com.garlano.sellerwallet.withdraw.mapper

import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.transaction.TransactionRecord
import com.garlano.sellerwallet.features.amount.model.AmountHolder
import java.util.UUID

class WithdrawConfirmTransactionRequestMapper : Mapper<AmountHolder, TransactionRecord>() {

    override fun map(input: AmountHolder): TransactionRecord {

        val walletSession = SessionStore.sessionId

        val deviceId = SessionStore.deviceId

        val amount = input.amount

        // A new random UUID is made on each call, so two mappings of the same amount still give
        // records with different ids.
        val merchantId = UUID.randomUUID().toString()

        val request = TransactionRecord(
            "Rút tiền theo yêu cầu",
            walletSession,
            "WALLET",
            "00000000-0000-0000-0000-000000000000",
            deviceId,
            "EVREVEX",
            amount,
            "WITHDRAW",
            merchantId
        )

        return request
    }
}
