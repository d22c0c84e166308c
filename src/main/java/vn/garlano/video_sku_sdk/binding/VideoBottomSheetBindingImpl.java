/*
 * Concrete sheet binding that maps the two options and the close icon by id. On each rebind it
 * gives each of them a click listener that forwards the tapped view to the matching method of the
 * ChooseVideoActionListener held in mItem. setItem stores the listener, sets the single dirty bit
 * and schedules the rebind, so new listeners take effect only once that pass runs.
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
import vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoActionListener;

/**
 * Binds video_bottom_sheet: each option and the close icon call the sheet's listener.
 */
public class VideoBottomSheetBindingImpl extends VideoBottomSheetBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot order 1, 2, 3 must match the constructor casts: TextView, TextView, ImageView.
    sViewsWithIds.put(R.id.firstOption, 1);
    sViewsWithIds.put(R.id.secondOption, 2);
    sViewsWithIds.put(R.id.closeIcon, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public VideoBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the LinearLayout root and the three ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private VideoBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3]);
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
    // Only the item id is known. Any other id returns false, so the caller can see the variable
    // does not belong to this layout.
    if (BR.item == variableId) {
      setItem((vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoActionListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoActionListener item) {
    this.mItem = item;
    synchronized (this) {
      // A single bit covers the only variable, so any setItem rebinds all three listeners.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Cleared first, under the same lock the setter uses, so a setItem during this pass leaves the
    // binding dirty for another run.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // One local is captured by all three lambdas, so each calls the same listener instance: the
    // one current at this pass.
    final ChooseVideoActionListener item = mItem;
    // Each lambda checks for null, so a sheet bound with no listener ignores taps instead of
    // throwing.
    firstOption.setOnClickListener(v -> { if (item != null) item.onFirstOptionClicked(v); });
    secondOption.setOnClickListener(v -> { if (item != null) item.onSecondOptionClicked(v); });
    closeIcon.setOnClickListener(v -> { if (item != null) item.onCloseClicked(v); });
  }
}
