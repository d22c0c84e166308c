/*
 * Declares the Dagger member injector and its factory for the escrow dialog.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for {@link EscrowDialog}.
 */
public interface EscrowDialogInjector extends AndroidInjector<EscrowDialog> {

    interface Factory extends AndroidInjector.Factory<EscrowDialog> {
    }
}
