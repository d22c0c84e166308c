/*
 * Succeeds once linkAccount has been started; a failure carries the server's message.
 */
package com.garlano.seller.core.evrevex.listener;

/** The end of EvrevexManager.fetchEvrevexToken. */
public interface EvrevexTokenCallback {
    void onGetEvrevexTokenSucceed();

    void onGetEvrevexTokenFailure(String error);
}
