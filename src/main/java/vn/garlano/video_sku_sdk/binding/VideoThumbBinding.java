/*
 * Wraps a video thumbnail item whose SquareCardView is exposed as thumbCard; of the four views
 * passed to the constructor, only that one is kept as a field.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.ui.custom_view.SquareCardView;

public abstract class VideoThumbBinding extends ViewDataBinding {
  @NonNull
  public final SquareCardView thumbCard;

  protected VideoThumbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bgItemSelect, FrameLayout cameraPreview, SquareCardView thumbCard,
      TextView tvDurationVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbCard = thumbCard;
  }
}
