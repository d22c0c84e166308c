/*
 * Describes the play_video_fragment binding: final references to its upload button, title and
 * description inputs, video view, progress bar and status containers and texts, plus seven
 * bindable values. Those values are title, subtitle, the uploading, playing and loading flags, a
 * PlayVideoClickHandler and an Integer progress. A concrete subclass implements their setters and
 * turns them into view state. inflate passes R.layout.play_video_fragment to
 * ViewDataBinding.inflateInternal.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.ui.custom_view.CustomEditText;
import vn.garlano.video_sku_sdk.ui.play_video.PlayVideoClickHandler;

public abstract class PlayVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final CustomEditText edtTitle;

  @NonNull
  public final VideoView playVideoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout uploadContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout loadingContainer;

  /**
   * Each bindable field is written only by its matching setter in the subclass. The subclass then
   * reads all of them in its binding pass.
   */
  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  @Bindable
  protected boolean isUploading;

  @Bindable
  protected boolean isPlaying;

  @Bindable
  protected boolean isLoading;

  @Bindable
  protected PlayVideoClickHandler viewModel;

  /**
   * A nullable Integer, unlike the three boolean flags. The subclass formats a null progress as 0.
   */
  @Bindable
  protected Integer progress;

  /**
   * Five views are accepted but not stored: buttonBottom, inputTitle, tvError, tvTitleVideo and
   * videoIconId. The arguments are positional, so the subclass must pass them in exactly this
   * order.
   */
  protected PlayVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView uploadButton, LinearLayout buttonBottom, EditText edtDescription,
      CustomEditText edtTitle, LinearLayout inputTitle, VideoView playVideoView,
      ProgressBar progressBar, LinearLayout uploadContainer, TextView tvError,
      TextView subtitleText, TextView progressText, TextView titleText, TextView tvTitleVideo,
      LinearLayout loadingContainer, ImageView videoIconId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.uploadButton = uploadButton;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.playVideoView = playVideoView;
    this.progressBar = progressBar;
    this.uploadContainer = uploadContainer;
    this.subtitleText = subtitleText;
    this.progressText = progressText;
    this.titleText = titleText;
    this.loadingContainer = loadingContainer;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setUploading(boolean isUploading);

  public abstract void setPlaying(boolean isPlaying);

  public abstract void setLoading(boolean isLoading);

  public abstract void setViewModel(@Nullable PlayVideoClickHandler viewModel);

  /**
   * Takes a nullable Integer, so callers can clear the progress without a separate flag.
   */
  public abstract void setProgress(@Nullable Integer progress);

  @NonNull
  public static PlayVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. The overload it forwards to is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PlayVideoFragmentBinding>inflateInternal(inflater, R.layout.play_video_fragment, root, attachToRoot, bindingComponent);
  }
}
