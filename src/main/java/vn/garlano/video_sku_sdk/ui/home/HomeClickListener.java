/*
 * Click callbacks that HomeFragment implements and hands to its binding as the view model.
 */
package vn.garlano.video_sku_sdk.ui.home;

import android.view.View;

/**
 * The four buttons of home_fragment.
 */
public interface HomeClickListener {
    void onPickVideoClick(View view);

    void onRecordClick(View view);

    void onOpenRecorderClick(View view);

    void onPlayClick(View view);
}
