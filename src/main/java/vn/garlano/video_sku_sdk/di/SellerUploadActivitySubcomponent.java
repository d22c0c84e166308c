/*
 * Lets Android injection cover SellerUploadActivity: a subcomponent that injects that activity,
 * plus a factory that builds the subcomponent.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.android.AndroidInjector;

import vn.garlano.video_sku_sdk.ui.activity_seller_upload.SellerUploadActivity;

public interface SellerUploadActivitySubcomponent extends AndroidInjector<SellerUploadActivity> {
  public interface Factory extends AndroidInjector.Factory<SellerUploadActivity>{

  }
}
