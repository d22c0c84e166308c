/*
 * Dagger AndroidInjector subcomponent that injects PhoneOtpBottomSheet, with the Builder factory
 * the framework uses to create one for each sheet.
 */
package vn.garlano.sellerwallet.data.ui.change_phone;

import dagger.android.AndroidInjector;

public interface PhoneOtpSubcomponent extends AndroidInjector<PhoneOtpBottomSheet> {

    interface Builder extends AndroidInjector.Factory<PhoneOtpBottomSheet> {}
}
