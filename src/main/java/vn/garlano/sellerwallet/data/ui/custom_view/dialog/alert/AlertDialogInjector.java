/*
 * Declares the Dagger member injector and its factory for the alert dialog.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for {@link AlertDialog}.
 */
public interface AlertDialogInjector extends AndroidInjector<AlertDialog> {

    interface Factory extends AndroidInjector.Factory<AlertDialog> {
    }
}
