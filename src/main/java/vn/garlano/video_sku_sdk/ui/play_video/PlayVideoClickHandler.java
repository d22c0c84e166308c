/*
 * Callback contract for a click event that receives the clicked View.
 */
package vn.garlano.video_sku_sdk.ui.play_video;

import android.view.View;

public interface PlayVideoClickHandler {

    void onClick(final View view);
}
