package vn.garlano.sellerwallet.data.ui.change_phone;

import vn.garlano.sellerwallet.data.core.prefs.AppPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class PhoneOtpBottomSheetInjector {
    public static void injectPreferences(PhoneOtpBottomSheet object, ViewModelFactory preferences) {
        object.preferences = preferences;
    }

    public static void injectKeyboardStore(PhoneOtpBottomSheet object, AppPreferences keyboardStore) {
        object.keyboardStore = keyboardStore;
    }
}
