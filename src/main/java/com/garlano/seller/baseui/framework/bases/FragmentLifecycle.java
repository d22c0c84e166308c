/*
 * Declares a pause callback and a resume callback for fragments to implement; nothing here decides
 * when either is invoked.
 */
package com.garlano.seller.baseui.framework.bases;

public interface FragmentLifecycle {
    void onPauseFragment();

    void onResumeFragment();
}
