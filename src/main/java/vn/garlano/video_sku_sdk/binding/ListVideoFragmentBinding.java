/*
 * Gives typed access to the views of the list_video_fragment layout: the count, empty and error
 * text, the video and category lists, the loading indicators, a content frame and a
 * SwipeRefreshLayout. It also declares two bindable variables, a ChooseSourceListener view model
 * and an isLoading flag. A concrete subclass implements their setters to push changes into the
 * views. The static inflate methods create the binding from that layout and cast it to this type.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.ui.list.ChooseSourceListener;

public abstract class ListVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected ChooseSourceListener mViewModel;

  @Bindable
  protected Boolean mIsLoading;

  /**
   * The parameter order differs from the field order, with emptyText last. A subclass must pass
   * views in exactly this order, or the fields will receive the wrong views.
   */
  protected ListVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText, LinearLayout errorLayout, RecyclerView videoList,
      RecyclerView categoryList, LinearLayout loadingLayout, ProgressBar progressBar,
      FrameLayout contentFrame, SwipeRefreshLayout refreshLayout, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.errorLayout = errorLayout;
    this.videoList = videoList;
    this.categoryList = categoryList;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.contentFrame = contentFrame;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  public abstract void setViewModel(@Nullable ChooseSourceListener viewModel);

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @NonNull
  public static ListVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // The cast holds only because inflateInternal builds the binding class that belongs to
    // R.layout.list_video_fragment.
    return (ListVideoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_video_fragment, root, attachToRoot, dataBindingComponent);
  }
}
