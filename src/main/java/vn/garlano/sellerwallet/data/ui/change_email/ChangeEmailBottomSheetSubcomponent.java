/*
 * Dagger Android injector for the email sheet, with a Builder factory to create it.
 */
package vn.garlano.sellerwallet.data.ui.change_email;

import dagger.android.AndroidInjector;

public interface ChangeEmailBottomSheetSubcomponent extends AndroidInjector<ChangeEmailBottomSheet> {
    interface Builder extends AndroidInjector.Factory<ChangeEmailBottomSheet> {
    }
}
