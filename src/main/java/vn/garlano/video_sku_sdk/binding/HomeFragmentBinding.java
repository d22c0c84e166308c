/*
 * Holds the views and the click-listener variable bound to the home_fragment layout, for a
 * concrete subclass to fill in and drive. Callers get an instance through inflate, which passes
 * R.layout.home_fragment to ViewDataBinding.inflateInternal. The subclass hands every view to the
 * protected constructor and implements setViewModel, which stores the HomeClickListener that
 * button clicks are routed to.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.ui.home.HomeClickListener;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView pickVideoButton;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final TextView recordButton;

  @NonNull
  public final TextView openRecorderButton;

  @NonNull
  public final VideoView videoView;

  @Bindable
  protected HomeClickListener viewModel;

  /**
   * The buttonId LinearLayout is accepted but not stored, so only the five views kept in fields
   * are reachable. The argument named play is kept as playButton.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pickVideoButton, TextView play, TextView recordButton, TextView openRecorderButton,
      LinearLayout buttonId, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickVideoButton = pickVideoButton;
    this.playButton = play;
    this.recordButton = recordButton;
    this.openRecorderButton = openRecorderButton;
    this.videoView = videoView;
  }

  /**
   * The implementation stores the listener and marks the binding dirty. Clicks read the stored
   * listener when they happen, so a new listener takes effect on the next click.
   */
  public abstract void setViewModel(@Nullable HomeClickListener viewModel);

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil. The four-argument overload it calls
    // is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, bindingComponent);
  }
}
