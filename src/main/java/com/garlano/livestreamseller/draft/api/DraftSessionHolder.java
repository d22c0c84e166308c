/*
 * Final class that implements DraftSessionContract and has no state or methods of its own.
 */
package com.garlano.livestreamseller.draft.api;

public final  class DraftSessionHolder  implements DraftSessionContract {
}
