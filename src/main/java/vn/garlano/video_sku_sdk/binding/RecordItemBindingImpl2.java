/*
 * Concrete row binding that maps six row views by id. On each rebind it writes the record's title
 * into tvTitle and installs a thumbnail click handler that asks the listener to show that record's
 * details. setRecord and setListener both store the value, raise the same single dirty bit and
 * schedule a rebind, so any change re-runs the whole of executeBindings. The duration, date,
 * status and check box views are not written here.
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
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.ui.add_video_activity.choose.VideoSelectionListener;

/**
 * Binds item_choose_video_content: the title, and a tap on the thumbnail opens the video.
 */
public class RecordItemBindingImpl2 extends RecordItemBinding2 {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers match the constructor's casts: 1 thumbnail, 2 title, 3 duration, 4 date, 5
    // status, 6 check box. A view of another type under one of these ids throws ClassCastException
    // at construction.
    sViewsWithIds.put(R.id.thumbnail, 1);
    sViewsWithIds.put(R.id.tvTitleVideo, 2);
    sViewsWithIds.put(R.id.tvDurationVideo, 3);
    sViewsWithIds.put(R.id.tvDateTime, 4);
    sViewsWithIds.put(R.id.tvStatusLabel, 5);
    sViewsWithIds.put(R.id.cbChoose, 6);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public RecordItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root LinearLayout at 0 plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private RecordItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.CheckBox) bindings[6]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true only for the two variable ids this layout declares, so the caller can tell when
    // a variable does not belong to it.
    if (BR.record == variableId) {
      setRecord((vn.garlano.video_sku_sdk.data.object.RecordsObject) variable);
      return true;
    }
    if (BR.listener == variableId) {
      setListener((vn.garlano.video_sku_sdk.ui.add_video_activity.choose.VideoSelectionListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setRecord(@Nullable vn.garlano.video_sku_sdk.data.object.RecordsObject record) {
    this.mRecord = record;
    synchronized (this) {
      // Both setters share bit 1, so changes are not tracked per variable. Setting either one
      // redoes both the title and the click handler.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.record);
    // The views update on the next frame, unless executePendingBindings is called first.
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable vn.garlano.video_sku_sdk.ui.add_video_activity.choose.VideoSelectionListener listener) {
    this.mListener = listener;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared under the lock before the variables are read. A setter that runs during
    // this pass therefore marks the binding dirty again and gets its own rebind.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The values are copied into locals so the click lambda keeps the pair that was current at
    // this rebind. A later setRecord does not change what a tap sends until the next pass replaces
    // the listener.
    final RecordsObject record = mRecord;
    final VideoSelectionListener listener = mListener;
    // A null record clears the title, so a reused view does not keep the previous row's text.
    tvTitle.setText(record != null ? record.getTitle() : null);
    // A tap does nothing unless both the listener and the record were set at the last rebind.
    thumbnail.setOnClickListener(v -> { if (listener != null && record != null) listener.onVideoDetailRequested(record); });
  }
}
