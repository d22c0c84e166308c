/*
 * Dagger Android injector for RecordVideoFragment; its nested Factory creates one from a fragment
 * instance.
 */
package vn.garlano.video_sku_sdk.ui.record;

import dagger.android.AndroidInjector;

public interface RecordVideoFragmentSubcomponent extends AndroidInjector<RecordVideoFragment> {
    interface Factory extends AndroidInjector.Factory<RecordVideoFragment> {}
}
