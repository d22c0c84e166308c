/*
 * Abstract base for a binding that holds one button inside a layout, with two bindable inputs: a
 * listener and a nullable Boolean flag. Subclasses store each input through the abstract setters
 * and decide how the views use them. Callers can reach the button directly through actionButton.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener;

public abstract class EscrowManagerActionBinding extends ViewDataBinding {
  @Bindable
  protected EscrowManagerListener mManager;

  @Bindable
  protected Boolean mEnabledFlag;

  @NonNull
  public final Button actionButton;

  protected EscrowManagerActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }

  public abstract void setManager(@Nullable EscrowManagerListener manager);

  public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);
}
