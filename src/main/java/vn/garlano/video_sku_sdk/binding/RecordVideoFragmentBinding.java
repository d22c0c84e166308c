/*
 * Holds the capture button and camera preview frame of a record-video layout, and inflates that
 * layout into a binding. The three-argument inflate passes the default binding component to the
 * four-argument form. That form inflates R.layout.recore_video_fragment through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.R;

public abstract class RecordVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonCapture;

  @NonNull
  public final FrameLayout cameraPreview;

  protected RecordVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonCapture, FrameLayout cameraPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCapture = buttonCapture;
    this.cameraPreview = cameraPreview;
  }

  @NonNull
  public static RecordVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers without a component get DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecordVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast relies on the layout's binding being a RecordVideoFragmentBinding subtype. root and
    // attachToRoot keep their LayoutInflater meaning.
    return (RecordVideoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.recore_video_fragment, root, attachToRoot, component);
  }
}
