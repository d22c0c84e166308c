/*
 * Callback told of three connection states: connecting, disconnected and connected.
 */
package com.garlano.seller.core.callback;

public interface ConnectionCallback {

    void onConnecting();
    void onDisconnected();
    void onConnected();

}
