/*
 * Button callbacks; ListVideoFragment answers each one by showing a bottom sheet.
 */
package vn.garlano.video_sku_sdk.ui.list;

import android.view.View;

public interface ChooseSourceListener {
    void onStorageClick(View v);

    void onChooseVideoClick(View v);
}
