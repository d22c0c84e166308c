/*
 * Callback contract through which the video chooser reports a picked record or a request for its
 * details.
 */
package vn.garlano.video_sku_sdk.ui.add_video_activity.choose;

import vn.garlano.video_sku_sdk.data.object.RecordsObject;

public interface VideoSelectionListener {
    void onVideoDetailRequested(RecordsObject videoData);
    void onVideoSelected(RecordsObject videoData);
}
