/*
 * Two wallet states, CLOCK and ACTIVE, with no data attached.
 */
package com.garlano.sellerwallet.data.respository.wallet;

public enum TypeWalletStatus {
    CLOCK,
    ACTIVE
}
