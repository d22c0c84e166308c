/*
 * Has no fields; its mapper turns any JSON object into an empty instance.
 */
package com.garlano.sellerwallet.data.api.response.walletinformation;

public final class WalletBalanceMetaDataResponse {
}
