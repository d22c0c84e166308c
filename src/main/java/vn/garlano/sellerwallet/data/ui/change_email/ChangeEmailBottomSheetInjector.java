/*
 * Sets the sheet's two injected fields directly, for the dependency-injection framework to call
 * when it injects a ChangeEmailBottomSheet.
 */
package vn.garlano.sellerwallet.data.ui.change_email;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class ChangeEmailBottomSheetInjector {
    public static void setStorage(ChangeEmailBottomSheet instance, EvrevexPreferences storage) {
        instance.storage = storage;
    }

    public static void setViewModelFactory(ChangeEmailBottomSheet instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
