/*
 * Declares one callback reporting a destroy event and whether the user caused it.
 */
package com.garlano.seller.baseui.framework.interfaces;

public interface IFragmentDestroyListener {
    void onDestroy(boolean byUser);
}
