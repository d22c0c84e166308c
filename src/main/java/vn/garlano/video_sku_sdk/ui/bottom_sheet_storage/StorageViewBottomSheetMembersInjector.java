/*
 * Writes the view model factory into StorageViewBottomSheet's public field, which must stay
 * accessible for this to work.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet_storage;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class StorageViewBottomSheetMembersInjector {

    public static void injectViewModelFactory(StorageViewBottomSheet instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
