/*
 * Callback for a chosen record; AddVideoActivity implements it to return that record.
 */
package vn.garlano.video_sku_sdk.ui.add_video_activity;

import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public interface VideoChooseListener {
    void onVideoChosen(RecordsObject object);
}
