/*
 * Turns fixed string resources into transaction validation prompts and status notifications
 * through StringProvider, so callers get ready text without touching resources. The two
 * notification methods insert a caller-supplied amount into their templates through
 * getStringWithDefault, and the others look up plain strings.
 */
package com.garlano.sellerwallet.transaction.message

import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.common.StringProvider

class TransactionMessageProvider(private val resourceManager: StringProvider) {

    fun getBalanceExceededMessage() =
        resourceManager.getString(R.string.transaction_error_msg_local_greater_than_available_balance)

    fun getMinimumAmountMessage() =
        resourceManager.getString(R.string.transaction_error_msg_local_less_than_minimum_100000)

    fun getTopUpPrompt() =
        resourceManager.getString(R.string.transaction_top_up_please_input_money)

    fun getWithdrawPrompt() =
        resourceManager.getString(R.string.transaction_withdraw_please_input_money)

    /**
     * The amount arrives as already-formatted text and is inserted unchanged, with no number
     * formatting here.
     */
    fun getTopUpNotification(topUpMoney: String) =
        resourceManager.getStringWithDefault(
            R.string.transaction_status_notification_top_up_money_to_seller_wallet,
            topUpMoney
        )

    fun getWithdrawNotification(withDrawMoney: String) =
        resourceManager.getStringWithDefault(
            R.string.transaction_status_notification_withdraw_money_to_sen_pay,
            withDrawMoney
        )
}
