/*
 * Click callbacks that ChooseVideoBottomSheet implements: two options and a close button.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet;

import android.view.View;

public interface ChooseVideoActionListener {
    void onFirstOptionClicked(View view);

    void onSecondOptionClicked(View view);

    void onCloseClicked(View view);
}
