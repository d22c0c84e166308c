/*
 * Row callbacks from the video list; ListVideoFragment answers them with a popup menu, a reason
 * dialog or playback.
 */
package vn.garlano.video_sku_sdk.ui.list;

import android.view.View;

import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public interface VideoItemListener {
    void showItemMenu(View v, RecordsObject record, int pos);

    void onItemApprovalClick(RecordsObject record);

    void onItemPlayClick(RecordsObject recordsObject);
}
