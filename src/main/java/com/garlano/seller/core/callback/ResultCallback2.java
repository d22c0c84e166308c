/*
 * Result callback: a typed value on success, or a code and a message on failure.
 */
package com.garlano.seller.core.callback;

public interface ResultCallback2<T> {

    void onSucceed(T result);
    void onFailed(String code, String message);

}
