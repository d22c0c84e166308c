/*
 * Assigns the injected preferences and view model factory to the fragment's public fields, one
 * static method per field, for dependency injection.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class OtpDialogFragmentInjector {
    public static void injectWalletSettings(OtpDialogFragment instance, EvrevexPreferences walletSettings) {
        instance.walletSettings = walletSettings;
    }

    public static void injectViewModelFactory(OtpDialogFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
