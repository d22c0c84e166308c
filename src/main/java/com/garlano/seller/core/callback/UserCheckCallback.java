/*
 * Callback for a user lookup with three outcomes: absent, found with its value, or failed with a
 * message.
 */
package com.garlano.seller.core.callback;

public interface UserCheckCallback<T> {

    void onUserNotExisted();
    void onUserExisted(T user);
    void onFail(String message);

}
