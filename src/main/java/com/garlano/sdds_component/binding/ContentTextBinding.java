/*
 * Base binding for a text content layout that exposes only its content LinearLayout; subclasses
 * pass all found views to the constructor by position.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class ContentTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  protected ContentTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SddsSendoTextView topText, LinearLayout contentLayout, SddsSendoTextView tvContent,
      SddsSendoTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
  }
}
