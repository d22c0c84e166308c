/*
 * Reports a result of type T on success, or a Throwable on failure.
 */
package com.garlano.seller.order.features.app;

public interface ResultCallback2<T> {
    void onSuccess(T data);
    void onError(Throwable t);
}
