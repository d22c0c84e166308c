/*
 * Single-method click callback that PlayVideoSellerFragment implements to submit its form.
 */
package vn.garlano.video_sku_sdk.ui.play_video_seller;

import android.view.View;

public interface PlayVideoSellerClickHandler {
    void onClick(final View view);
}
