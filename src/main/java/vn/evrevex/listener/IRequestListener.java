/*
 * Serializable callback giving a success flag, typed data and an error message.
 */
package vn.evrevex.listener;

import java.io.Serializable;

public interface IRequestListener<T> extends Serializable {
    void onResult(boolean status, T data, String errMsg);
}
