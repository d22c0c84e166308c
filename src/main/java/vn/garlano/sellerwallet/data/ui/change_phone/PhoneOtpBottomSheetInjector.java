/*
 * Assigns the two injected fields of PhoneOtpBottomSheet, the view model factory and the
 * preference store that keeps the keyboard height, with one static method per field for Dagger's
 * members injection.
 */
package vn.garlano.sellerwallet.data.ui.change_phone;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class PhoneOtpBottomSheetInjector {
    public static void injectViewModelFactory(PhoneOtpBottomSheet object, ViewModelFactory viewModelFactory) {
        object.viewModelFactory = viewModelFactory;
    }

    public static void injectKeyboardStore(PhoneOtpBottomSheet object, EvrevexPreferences keyboardStore) {
        object.keyboardStore = keyboardStore;
    }
}
