/*
 * Abstract binding for a two-button bar, exposing the red button, the white button and their
 * RelativeLayout container as public fields for callers to wire up.
 */
package com.renrilor.wishlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class ButtonBarBinding extends ViewDataBinding {
  @NonNull
  public final SddsSendoTextView redButton;

  @NonNull
  public final SddsSendoTextView whiteButton;

  @NonNull
  public final RelativeLayout rootLayout;

  protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SddsSendoTextView redButton, SddsSendoTextView whiteButton, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.redButton = redButton;
    this.whiteButton = whiteButton;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is not attached to a parent on inflation; this overload takes an explicit binding
    // component instead of the default.
    return ViewDataBinding.<ButtonBarBinding>inflateInternal(inflater, 2131558532, null, false, component);
  }
}
