/*
 * Dagger-Android injector for ChooseVideoBottomSheet, with a factory that creates one per sheet.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet;

import dagger.android.AndroidInjector;

public interface ChooseVideoBottomSheetSubcomponent extends AndroidInjector<ChooseVideoBottomSheet> {

    interface Factory extends AndroidInjector.Factory<ChooseVideoBottomSheet> {
    }
}
