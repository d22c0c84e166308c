/*
 * Dagger-Android injector for StorageViewBottomSheet, with a factory that creates one per sheet.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet_storage;

import dagger.android.AndroidInjector;

public interface StorageViewBottomSheetSubcomponent extends AndroidInjector<StorageViewBottomSheet> {

    interface Factory extends AndroidInjector.Factory<StorageViewBottomSheet> {
    }
}
