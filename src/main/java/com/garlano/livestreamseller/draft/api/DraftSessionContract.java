/*
 * Interface with no methods, implemented by DraftSessionHolder.
 */
package com.garlano.livestreamseller.draft.api;

public interface DraftSessionContract {
}
