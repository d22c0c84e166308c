/*
 * Base for a binding with no view fields or variables; it passes its arguments straight to
 * ViewDataBinding.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {

  protected SimpleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
