/*
 * Concrete tile binding that locates the four inner views by id and uses the root card itself as
 * cardView. There are no variables or observed fields, so executeBindings only clears the dirty
 * flag and all visible content comes from direct writes to the public view fields. Construction
 * maps the views, clears the root's marker tag, registers this binding on the root and schedules
 * one empty pass.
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
 * Binds item_gallery_choose; the adapter fills the views.
 */
public class SquareItemBindingImpl extends SquareItemBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The root needs no id entry because slot 0 is filled from the root itself. The ids here take
    // slots 1 to 4, in the order the constructor casts them.
    sViewsWithIds.put(R.id.rootLayout, 1);
    sViewsWithIds.put(R.id.imgThumb, 2);
    sViewsWithIds.put(R.id.tvDuration, 3);
    sViewsWithIds.put(R.id.icChecked, 4);
  }

  @NonNull
  private final vn.garlano.video_sku_sdk.ui.custom_view.SquareCardView mboundView0;

  private long mDirtyFlags = -1L;

  public SquareItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private SquareItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (vn.garlano.video_sku_sdk.ui.custom_view.SquareCardView) bindings[0], (android.widget.RelativeLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[4]);
    // Slot 0 is both the superclass's cardView and this private root field. Both names refer to
    // one view, so the two setTag(null) calls act on that same view.
    this.mboundView0 = (vn.garlano.video_sku_sdk.ui.custom_view.SquareCardView) bindings[0];
    this.mboundView0.setTag(null);
    this.cardView.setTag(null);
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
    // Returns false for every id because the layout declares no variables. Callers that rely on
    // setVariable must check the result.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }

  }
}
