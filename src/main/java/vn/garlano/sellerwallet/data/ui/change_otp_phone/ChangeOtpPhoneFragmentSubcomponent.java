/*
 * Dagger Android injector for the phone fragment, with a Builder factory to create it.
 */
package vn.garlano.sellerwallet.data.ui.change_otp_phone;

import dagger.android.AndroidInjector;

public interface ChangeOtpPhoneFragmentSubcomponent extends AndroidInjector<ChangeOtpPhoneFragment> {
    interface Builder extends AndroidInjector.Factory<ChangeOtpPhoneFragment> {
    }
}
