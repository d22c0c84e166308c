/*
 * Holds the views and bindable state for a video list screen. A subclass passes in eight view
 * references. Three bindable values sit alongside them: a presenter, a record and a show-no-item
 * flag, which the subclass turns into view state. Callers use the abstract setters as entry
 * points, and each concrete implementation decides which views react to which value.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.ui.add_video_activity.VideoChooseListener;

public abstract class AddVideoListBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchButton;

  @NonNull
  public final RecyclerView listAddVideo;

  @NonNull
  public final LinearLayout noItemLayout;

  @NonNull
  public final LinearLayout searchNoItemLayout;

  @NonNull
  public final RecyclerView searchVideoList;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Receives the current record when the search button is clicked; the implementation reads it at
   * click time instead of binding it to a view.
   */
  @Bindable
  protected VideoChooseListener mPresenter;

  @Bindable
  protected RecordsObject mRecord;

  /**
   * The implementation treats null like false when it resolves visibility.
   */
  @Bindable
  protected Boolean mShowNoItem;

  /**
   * Keeps only the view references; _localFieldCount goes to the parent unchanged.
   */
  protected AddVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchButton, RecyclerView listAddVideo, LinearLayout noItemLayout,
      LinearLayout searchNoItemLayout, RecyclerView searchVideoList, ProgressBar progressLoading,
      FrameLayout listContainer, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchButton = searchButton;
    this.listAddVideo = listAddVideo;
    this.noItemLayout = noItemLayout;
    this.searchNoItemLayout = searchNoItemLayout;
    this.searchVideoList = searchVideoList;
    this.progressLoading = progressLoading;
    this.listContainer = listContainer;
    this.swipeLayout = swipeLayout;
  }

  public abstract void setPresenter(@Nullable VideoChooseListener presenter);

  public abstract void setRecord(@Nullable RecordsObject record);

  public abstract void setShowNoItem(@Nullable Boolean showNoItem);
}
