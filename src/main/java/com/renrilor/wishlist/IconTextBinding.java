/*
 * Abstract binding for an icon-and-text row with no public view fields and no bindable variables.
 */
package com.renrilor.wishlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class IconTextBinding extends ViewDataBinding {

  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout root, SddsSendoTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
