/*
 * Base binding for an icon-and-title row, constructed from the root view and the icon and title
 * views found by the subclass.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class IconTitleBinding extends ViewDataBinding {

  protected IconTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, SddsSendoTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
