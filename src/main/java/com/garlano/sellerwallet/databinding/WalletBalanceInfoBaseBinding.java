/*
 * Abstract binding base for a wallet balance detail layout. It holds the
 * WalletBalanceDetailInformationModelView as a bindable field and exposes it through getModelView.
 * The image view passed to the constructor is not kept.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceDetailInformationModelView;

public abstract class WalletBalanceInfoBaseBinding extends ViewDataBinding {
    protected WalletBalanceInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Bindable
    protected WalletBalanceDetailInformationModelView modelView;

    /**
     * An implementation stores the value in modelView and schedules a rebind, as
     * WalletBalanceInfoBinding does.
     */
    public abstract void setModelView(@Nullable WalletBalanceDetailInformationModelView modelView);

    @Nullable
    public WalletBalanceDetailInformationModelView getModelView() {
        return modelView;
    }
}
