/*
 * Read-only view of a response: its payload, message, error type and two success flags.
 */
package com.garlano.module.features.base.response.wrapper;

public interface ISDResponseWrapper<T> {

    String message();

    T response();

    String errorType();

    boolean isSuccess();

    boolean hasSpecialError();
}
