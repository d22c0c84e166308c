/*
 * Dagger Android subcomponent whose builder creates the injector for OtpDialogFragment.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog;

import dagger.android.AndroidInjector;

public interface OtpDialogFragmentSubcomponent extends AndroidInjector<OtpDialogFragment> {
    interface Builder extends AndroidInjector.Factory<OtpDialogFragment> {
    }
}
