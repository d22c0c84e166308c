/*
 * Dagger Android injector declaration for CustomAlertDialog, with the factory type that creates
 * the injector.
 */
package vn.garlano.video_sku_sdk.ui.dialog.custom_dialog;

import dagger.android.AndroidInjector;

public interface CustomAlertDialogSubcomponent extends AndroidInjector<CustomAlertDialog> {

    interface Factory extends AndroidInjector.Factory<CustomAlertDialog> {

    }
}
