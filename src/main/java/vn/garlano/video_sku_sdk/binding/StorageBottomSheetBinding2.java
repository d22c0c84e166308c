/*
 * Concrete StorageBottomSheetBinding that maps the close icon, progress bar, inner layout and
 * message text by id, and wires the close icon to the handler variable. setHandler stores the
 * handler, sets the only dirty bit and schedules a rebind. That rebind replaces the close icon's
 * click listener with one that forwards to the handler captured at that moment. The progress bar,
 * layout and message are not written here.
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
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheetListener;

/**
 * Binds storage_bottom_sheet: the close icon calls the handler.
 */
public class StorageBottomSheetBinding2 extends StorageBottomSheetBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 line up with the superclass constructor's parameter order: ImageView,
    // ProgressBar, RelativeLayout, TextView.
    sViewsWithIds.put(R.id.closeIcon, 1);
    sViewsWithIds.put(R.id.progressBar, 2);
    sViewsWithIds.put(R.id.rootLayout, 3);
    sViewsWithIds.put(R.id.messageText, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public StorageBottomSheetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the LinearLayout root and the four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private StorageBottomSheetBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ProgressBar) bindings[2], (android.widget.RelativeLayout) bindings[3], (android.widget.TextView) bindings[4]);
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
    // Accepts only the handler id. A value of another type passed under that id fails at the cast
    // with ClassCastException.
    if (BR.handler == variableId) {
      setHandler((vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheetListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setHandler(@Nullable vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheetListener handler) {
    // mHandler is a superclass field. It is written before the flag is raised, so the next pass
    // reads the new value.
    this.mHandler = handler;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.handler);
    // The update is deferred to the next frame, and until then the close icon still calls the
    // previous handler.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared under the lock before mHandler is read, so a handler set during this pass
      // schedules another rebind instead of being lost.
      mDirtyFlags = 0;
    }
    final StorageViewBottomSheetListener handler = mHandler;
    // A tap with no handler set does nothing. Otherwise the handler receives the clicked view.
    closeIcon.setOnClickListener(v -> { if (handler != null) handler.onCloseClicked(v); });
  }
}
