/*
 * Bare activity that only sets activity_product as its content view in onCreate, leaving initView
 * and the BaseActivity shop-warning and slide-menu hooks empty.
 */
package com.renrilor.framework.activities;

import android.os.Bundle;

import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener;
import com.renrilor.R;

public final class ProductActivity extends BaseActivity {
   @Override protected void initView() {

   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_product);
   }

   @Override public void initShopWarning(String message, boolean show, IFragmentDestroyListener listener) {

   }

   @Override public void isCanSlideMenu(boolean isCanSlideMenu) {

   }
}
