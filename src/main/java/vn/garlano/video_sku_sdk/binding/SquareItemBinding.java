/*
 * Abstract binding for one tile of a video grid. It holds the SquareCardView root, its inner
 * RelativeLayout, the thumbnail image, the duration text and the check mark as public final
 * fields. It declares no bindable variables, so tile content comes from code that writes these
 * views directly. The inflate helpers return the binding created for item_gallery_choose.
 */
package vn.garlano.video_sku_sdk.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;

/**
 * One square tile of the device video grid: thumbnail, duration and the chosen mark.
 */
public abstract class SquareItemBinding extends ViewDataBinding {
  /**
   * This card is the layout's root view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final vn.garlano.video_sku_sdk.ui.custom_view.SquareCardView cardView;

  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final android.widget.ImageView imgThumb;

  @NonNull
  public final android.widget.TextView tvDuration;

  /**
   * Only a reference to the view. Showing or hiding the mark is done outside the binding.
   */
  @NonNull
  public final android.widget.ImageView icChecked;

  protected SquareItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      vn.garlano.video_sku_sdk.ui.custom_view.SquareCardView cardView,
      android.widget.RelativeLayout rootLayout,
      android.widget.ImageView imgThumb,
      android.widget.TextView tvDuration,
      android.widget.ImageView icChecked) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.imgThumb = imgThumb;
    this.tvDuration = tvDuration;
    this.icChecked = icChecked;
  }

  @NonNull
  public static SquareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SquareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Attaches only when attachToRoot is true and root is non-null, as LayoutInflater does.
    return ViewDataBinding.<SquareItemBinding>inflateInternal(inflater, R.layout.item_gallery_choose, root, attachToRoot, component);
  }
}
