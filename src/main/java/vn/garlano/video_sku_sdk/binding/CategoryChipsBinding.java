/*
 * Declares the view holder for a category chips layout: four view references fixed at construction
 * and one bindable category. CategoryChipsBindingImpl looks up the views, passes them to this
 * constructor, and turns each setCategory call into a rebind of the title text.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;

import vn.garlano.video_sku_sdk.data.object.CategoryObject;

public abstract class CategoryChipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final View lineChipGroup;

  /**
   * Bound value kept for the subclass: setCategory stores into it and executeBindings reads it,
   * and null is allowed.
   */
  @Bindable
  protected CategoryObject mCategory;

  protected CategoryChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ChipGroup chipGroup, ImageView iconArrow, View lineChipGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.chipGroup = chipGroup;
    this.iconArrow = iconArrow;
    this.lineChipGroup = lineChipGroup;
  }

  public abstract void setCategory(@Nullable CategoryObject category);
}
