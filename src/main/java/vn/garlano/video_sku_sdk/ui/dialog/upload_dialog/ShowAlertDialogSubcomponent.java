/*
 * Dagger Android injector declaration for ShowAlertDialog, with the factory type that creates the
 * injector.
 */
package vn.garlano.video_sku_sdk.ui.dialog.upload_dialog;

import dagger.android.AndroidInjector;

public interface ShowAlertDialogSubcomponent extends AndroidInjector<ShowAlertDialog> {

    interface Factory extends AndroidInjector.Factory<ShowAlertDialog> {
    }
}
