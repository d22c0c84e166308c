/*
 * Dagger Android injector for MultiUploadFragment; its nested Factory creates one from a fragment
 * instance.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import dagger.android.AndroidInjector;

public interface MultiUploadFragmentSubcomponent extends AndroidInjector<MultiUploadFragment> {
    interface Factory extends AndroidInjector.Factory<MultiUploadFragment> {}
}
