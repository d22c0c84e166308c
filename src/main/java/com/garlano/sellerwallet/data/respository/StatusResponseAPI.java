/*
 * Holds the two outcomes that ApiStatusMapper.resolveStatus chooses between for a status code.
 */
package com.garlano.sellerwallet.data.respository;

public enum StatusResponseAPI {
    SUCCESS,
    FAILED
}
