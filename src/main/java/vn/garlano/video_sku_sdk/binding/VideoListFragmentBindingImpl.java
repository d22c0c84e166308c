/*
 * Concrete ListVideoFragmentBinding for the video list page. It maps eleven views by id, passes
 * nine of them to the superclass and keeps the storage and choose buttons as private fields. Two
 * variables feed it: setViewModel takes a ChooseSourceListener for the two button clicks, and
 * setIsLoading takes a Boolean for the progress bar. Both setters store the value, raise the same
 * dirty bit and schedule a rebind. Each rebind sets the progress bar's visibility and replaces
 * both click listeners.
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
import vn.garlano.video_sku_sdk.ui.list.ChooseSourceListener;

/**
 * Binds list_video_fragment: the progress bar follows isLoading, and the storage and choose buttons call the page.
 */
public class VideoListFragmentBindingImpl extends ListVideoFragmentBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 1 to 11. Slots 1 to 9 go to the superclass in constructor order, and 10 and
    // 11 become the private button fields, so reordering these entries breaks the casts.
    sViewsWithIds.put(R.id.countText, 1);
    sViewsWithIds.put(R.id.errorLayout, 2);
    sViewsWithIds.put(R.id.videoList, 3);
    sViewsWithIds.put(R.id.categoryList, 4);
    sViewsWithIds.put(R.id.loadingLayout, 5);
    sViewsWithIds.put(R.id.progressBar, 6);
    sViewsWithIds.put(R.id.contentFrame, 7);
    sViewsWithIds.put(R.id.refreshLayout, 8);
    sViewsWithIds.put(R.id.emptyText, 9);
    sViewsWithIds.put(R.id.storageButton, 10);
    sViewsWithIds.put(R.id.chooseButton, 11);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Private, so code outside the binding cannot reach this button through it. Only executeBindings
   * wires its click.
   */
  @NonNull
  private final android.widget.TextView storageButton;
  @NonNull
  private final android.widget.TextView chooseButton;
  private long mDirtyFlags = -1L;

  public VideoListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root FrameLayout plus the eleven ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private VideoListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.LinearLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.ProgressBar) bindings[6], (android.widget.FrameLayout) bindings[7], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8], (android.widget.TextView) bindings[9]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.storageButton = (android.widget.TextView) bindings[10];
    this.chooseButton = (android.widget.TextView) bindings[11];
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
    if (BR.viewModel == variableId) {
      setViewModel((vn.garlano.video_sku_sdk.ui.list.ChooseSourceListener) variable);
      return true;
    }
    if (BR.isLoading == variableId) {
      // Casts straight to Boolean. A null value is accepted and later read as false.
      setIsLoading((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable vn.garlano.video_sku_sdk.ui.list.ChooseSourceListener viewModel) {
    // mViewModel and mIsLoading are superclass fields. Writing them before raising the flag means
    // the next pass sees the new value.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setIsLoading(@Nullable Boolean isLoading) {
    this.mIsLoading = isLoading;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.isLoading);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Reset before the variables are read, so a setter called meanwhile schedules a fresh pass.
      mDirtyFlags = 0;
    }
    final ChooseSourceListener listener = mViewModel;
    // safeUnbox turns a null isLoading into false. For example, null or false gives GONE, which
    // also removes the bar from layout, and true gives VISIBLE.
    progressBar.setVisibility(safeUnbox(mIsLoading) ? View.VISIBLE : View.GONE);
    // The captured listener is the one set at this pass. Taps before any setViewModel do nothing,
    // and a later setViewModel takes effect only after the next rebind.
    storageButton.setOnClickListener(v -> { if (listener != null) listener.onStorageClick(v); });
    // Same pattern for the choose button, which forwards the tapped view to onChooseVideoClick.
    chooseButton.setOnClickListener(v -> { if (listener != null) listener.onChooseVideoClick(v); });
  }
}
