/*
 * Gives typed access to the single VideoView of a player layout; it declares no bindable variables
 * and only spares callers a lookup by id.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final VideoView videoView;

  protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }
}
