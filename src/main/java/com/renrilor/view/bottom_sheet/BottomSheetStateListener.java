package com.renrilor.view.bottom_sheet;

/**
 * Callbacks fired when a bottom sheet becomes visible or hidden.
 */
public interface BottomSheetStateListener {
    void onSheetShown();
    void onSheetHidden();
}
