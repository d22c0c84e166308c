/*
 * Holds a withdrawal's parties, partner references, type, description and amount; strings default
 * to empty, amount to zero.
 */
package com.garlano.sellerwallet.data.api.request.withdraw

data class WithDrawRequest(
    var description: String? = "",
    var fromId: String? = "",
    var fromType: String? = "",
    var partnerId: String? = "",
    var toId: String? = "",
    var toType: String? = "",
    var transactionAmount: Long? = 0,
    var transactionType: String? = "",
    var partnerTransactionId: String? = ""
)
