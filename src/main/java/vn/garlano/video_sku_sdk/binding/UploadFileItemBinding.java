/*
 * Holds the views of one upload list row: an action icon, a percent label, a progress bar and a
 * size label. It also holds two bindable values, a row listener and the VideoChooseObject the row
 * shows. A subclass passes the views in and implements the two setters.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.UploadItemListener;

public abstract class UploadFileItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeText;

  /**
   * Receives the row's click action together with the item's id and duration.
   */
  @Bindable
  protected UploadItemListener mListener;

  @Bindable
  protected VideoChooseObject mVideoItem;

  protected UploadFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icFile, ImageView actionIcon, TextView percentText, ProgressBar progressBar,
      TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.percentText = percentText;
    this.progressBar = progressBar;
    this.sizeText = sizeText;
  }

  public abstract void setListener(@Nullable UploadItemListener listener);

  public abstract void setVideoItem(@Nullable VideoChooseObject videoItem);
}
