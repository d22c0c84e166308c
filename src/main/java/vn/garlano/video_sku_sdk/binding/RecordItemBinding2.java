/*
 * Abstract base binding for one row of a pick-one video list. It exposes the six row views as
 * public final fields and holds the record and the selection listener as bindable state that a
 * subclass applies on rebind. The inflate helpers resolve item_choose_video_content through the
 * data binding library, which returns the binding mapped to that layout. Callers then call
 * setRecord and setListener to fill it.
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
 * One video of the pick-one list: thumbnail, title, duration, date, status and its check box.
 */
public abstract class RecordItemBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvDateTime;

  @NonNull
  public final android.widget.TextView tvStatusLabel;

  @NonNull
  public final android.widget.CheckBox cbChoose;

  /**
   * Read by RecordItemBindingImpl2 when it rebinds. While it is null, that class shows no title
   * and ignores thumbnail taps.
   */
  @Bindable
  protected vn.garlano.video_sku_sdk.data.object.RecordsObject mRecord;

  /**
   * Captured at bind time by the thumbnail click handler, so a newly set listener takes effect
   * only after the next rebind.
   */
  @Bindable
  protected vn.garlano.video_sku_sdk.ui.add_video_activity.choose.VideoSelectionListener mListener;

  protected RecordItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView thumbnail,
      android.widget.TextView tvTitle,
      android.widget.TextView tvDuration,
      android.widget.TextView tvDateTime,
      android.widget.TextView tvStatusLabel,
      android.widget.CheckBox cbChoose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.tvTitle = tvTitle;
    this.tvDuration = tvDuration;
    this.tvDateTime = tvDateTime;
    this.tvStatusLabel = tvStatusLabel;
    this.cbChoose = cbChoose;
  }

  /**
   * RecordItemBindingImpl2 stores the value and schedules a rebind rather than updating the views
   * at once.
   */
  public abstract void setRecord(@Nullable vn.garlano.video_sku_sdk.data.object.RecordsObject record);

  public abstract void setListener(@Nullable vn.garlano.video_sku_sdk.ui.add_video_activity.choose.VideoSelectionListener listener);

  @NonNull
  public static RecordItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the app-wide default component, which is whatever was set through
    // DataBindingUtil.setDefaultComponent, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to its root.
    // attachToRoot follows LayoutInflater rules, so a RecyclerView adapter should pass false.
    return ViewDataBinding.<RecordItemBinding2>inflateInternal(inflater, R.layout.item_choose_video_content, root, attachToRoot, component);
  }
}
