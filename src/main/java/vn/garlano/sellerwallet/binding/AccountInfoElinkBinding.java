/*
 * Declares the wallet-info and click-handler values an included layout binds. The setters are left
 * abstract, so a concrete binding stores the values and schedules its own rebind.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler;

public abstract class AccountInfoElinkBinding extends ViewDataBinding {
  @Bindable
  protected WalletInfoObject mWalletInfo;

  @Bindable
  protected AccountInfoClickHandler mAccountInfoModel;

  protected AccountInfoElinkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * AccountInfoBinding2 calls both setters from its executeBindings.
   */
  public abstract void setWalletInfo(@Nullable WalletInfoObject walletInfo);

  public abstract void setAccountInfoModel(@Nullable AccountInfoClickHandler accountInfoModel);
}
