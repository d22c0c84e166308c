/*
 * Declares callbacks a host uses to hear which Fragment is current and to trigger a floating popup
 * or an address update.
 */
package com.garlano.seller.baseui.listener;

import androidx.fragment.app.Fragment;

public interface IOCurrentFragmentListener {
    void currentFragmentListener(Fragment fragment);

    void showPopUpFloatingIcon();

    void goToUpdateAddress();
}
