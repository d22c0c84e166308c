/*
 * Callback set on each upload row binding, receiving the row's view, the video id and a status
 * value.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import android.view.View;

public interface UploadItemListener {
    void onItemAction(View view, String fileName, int status);
}
