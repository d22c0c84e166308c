/*
 * Single-method callback that is handed one String.
 */
package com.garlano.seller.core.callback;

public interface TextCallback {

    void accept(String text);

}
