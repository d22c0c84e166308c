/*
 * Declares the Dagger member injector and its factory for the confirmation dialog.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for {@link ConfirmDialog}.
 */
public interface ConfirmDialogInjector extends AndroidInjector<ConfirmDialog> {

    interface Factory extends AndroidInjector.Factory<ConfirmDialog> {
    }

}
