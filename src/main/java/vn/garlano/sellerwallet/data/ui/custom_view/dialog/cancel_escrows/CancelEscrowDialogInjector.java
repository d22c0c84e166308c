/*
 * Declares the Dagger member injector and its factory for the escrow cancellation dialog.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for {@link CancelEscrowDialog}.
 */
public interface CancelEscrowDialogInjector extends AndroidInjector<CancelEscrowDialog> {

    interface Factory extends AndroidInjector.Factory<CancelEscrowDialog> {
    }
}
