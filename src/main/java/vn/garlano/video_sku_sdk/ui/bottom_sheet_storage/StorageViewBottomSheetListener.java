/*
 * Close callback that StorageViewBottomSheet implements and hands to its layout as handler.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet_storage;

import android.view.View;

public interface StorageViewBottomSheetListener {
    void onCloseClicked(View view);
}
