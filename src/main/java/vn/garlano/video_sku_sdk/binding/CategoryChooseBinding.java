/*
 * Holds the title text view of a choose-category layout and a bindable CategoryChooseObject,
 * leaving setCategoryChoose abstract for a subclass to implement.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.data.object.CategoryChooseObject;

public abstract class CategoryChooseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * Bindable value for a subclass to store and read when binding; null is allowed by the setter.
   */
  @Bindable
  protected CategoryChooseObject mChooseCategory;

  protected CategoryChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setCategoryChoose(@Nullable CategoryChooseObject categoryChoose);
}
