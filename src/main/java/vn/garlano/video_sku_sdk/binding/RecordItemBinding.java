/*
 * Declares the views of one record row (icons, thumbnail, date, status, duration, title and the
 * card around them) and three bindable variables. The variables are the row position, the
 * RecordsObject shown and a VideoItemListener that receives clicks. A concrete subclass supplies
 * the setters and decides which views each variable change touches.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.ui.list.VideoItemListener;

public abstract class RecordItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvDurationVideo;

  @NonNull
  public final TextView tvMoreIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView videoListItem;

  /**
   * These fields hold the latest values handed to the setters, so a subclass can read them both
   * while rebinding and when a click arrives.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected RecordsObject mRecord;

  @Bindable
  protected VideoItemListener mPresenter;

  /**
   * Views are passed positionally, so a subclass must keep its argument list aligned with this
   * exact signature.
   */
  protected RecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ImageView playIcon, ImageView thumbnail, FrameLayout thumbnailLay,
      TextView tvDateTime, TextView tvDownloadStatus, TextView tvDurationVideo, TextView tvMoreIcon,
      TextView tvTitle, CardView videoListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.playIcon = playIcon;
    this.thumbnail = thumbnail;
    this.tvDateTime = tvDateTime;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvDurationVideo = tvDurationVideo;
    this.tvMoreIcon = tvMoreIcon;
    this.tvTitle = tvTitle;
    this.videoListItem = videoListItem;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setRecord(@Nullable RecordsObject record);

  public abstract void setPresenter(@Nullable VideoItemListener presenter);
}
