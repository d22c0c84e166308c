/*
 * Sets the fragment's two injected fields directly, for the dependency-injection framework to call
 * when it injects a ChangeOtpPhoneFragment.
 */
package vn.garlano.sellerwallet.data.ui.change_otp_phone;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class ChangeOtpPhoneFragmentInjector {
    public static void setStorage(ChangeOtpPhoneFragment instance, EvrevexPreferences storage) {
        instance.storage = storage;
    }

    public static void setViewModelFactory(ChangeOtpPhoneFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
