/*
 * Base binding for the big button layout, exposing the icon view and the wide button and holding a
 * bindable icon drawable that subclasses set and bind into btnIcon.
 */
package com.garlano.sdds_component.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsBigBtnIcon;
import com.garlano.sdds_component.sddsComponent.SddsBtnWide;

public abstract class BigButtonBinding extends ViewDataBinding {
  @NonNull
  public final SddsBigBtnIcon btnIcon;

  @NonNull
  public final SddsBtnWide btnWide;

  @Bindable
  protected Drawable icon;

  /**
   * Views arrive by position from the subclass's bindings array.
   */
  protected BigButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SddsBigBtnIcon btnIcon, SddsBtnWide btnWide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnIcon = btnIcon;
    this.btnWide = btnWide;
  }
}
