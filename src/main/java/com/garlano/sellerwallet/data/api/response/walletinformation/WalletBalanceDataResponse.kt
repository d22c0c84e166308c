/*
 * Holds one wallet balance payload as nullable strings, amounts included, each defaulting to "" so
 * a field absent from the JSON reads as empty, not null.
 */
package com.garlano.sellerwallet.data.api.response.walletinformation

data class WalletBalanceDataResponse(
	var availableBalance: String? = "",
	var email: String? = "",
	var escrowBalance: String? = "",
	var escrowStatus: String? = "",
	var frozenBalance: String? = "",
	var otpMethod: String? = "",
	var otpPhone: String? = "",
	var shopId: String? = "",
	var shopStatus: String? = "",
	var totalBalance: String? = "",
	var uncollectedBalance: String? = "",
	var uncollectedStatus: String? = "",
	var username: String? = "",
	var walletPhone: String? = "",
	var walletStatus: String? = ""
)
