/*
 * Holds a withdraw reply, with 0, an empty data object and "" as defaults.
 */
package com.garlano.sellerwallet.data.api.response.withdraw

data class WithDrawResponse(
    var code: Int? = 0,
    var withDrawDataResponse: WithDrawDataResponse? = WithDrawDataResponse(),
    var message: String? = ""
)
