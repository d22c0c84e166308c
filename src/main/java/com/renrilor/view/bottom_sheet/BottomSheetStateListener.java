package com.renrilor.view.bottom_sheet;

/**
 * Callbacks fired by the guide sheet's page buttons.
 */
public interface BottomSheetStateListener {
    void onFlashSaleClicked();
    void onSalesEventClicked();
}
