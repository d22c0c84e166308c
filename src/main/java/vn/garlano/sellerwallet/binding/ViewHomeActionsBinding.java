/*
 * Abstract binding for the home actions layout. It exposes seven views (three buttons, an icon, a
 * container and two texts) and two bindable variables: a HomeClickListener as item and a
 * HomeViewModel as state. Both setters are abstract, so a generated subclass stores each value and
 * decides how the views react to it.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;

public abstract class ViewHomeActionsBinding extends ViewDataBinding {
  @Bindable
  protected HomeClickListener item;

  @Bindable
  protected HomeViewModel state;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final Button centerButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected ViewHomeActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button leftButton, Button rightButton, Button centerButton, ImageView iconView,
      LinearLayout container, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.centerButton = centerButton;
    this.iconView = iconView;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItem(@Nullable HomeClickListener item);

  public abstract void setState(@Nullable HomeViewModel state);
}
