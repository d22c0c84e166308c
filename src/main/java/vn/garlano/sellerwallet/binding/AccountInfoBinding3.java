/*
 * Declares the view fields and bindable variables for the account info screen, which a subclass
 * fills by implementing the three setters and binding wallet data to the views. The constructor
 * passes the binding component, the root and the count of observed fields to ViewDataBinding, and
 * stores eight of the views in public final fields.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler;

public abstract class AccountInfoBinding3 extends ViewDataBinding {
    /**
     * Receives taps on the email action. The subclass reads this field when the tap happens, so a
     * new handler applies from the next tap on.
     */
    @Bindable
    protected AccountInfoClickHandler accountInfo;
    @Bindable
    protected WalletInfoObject walletInfo;
    @NonNull
    public final TextView emailView;
    @NonNull
    public final TextView walletIdText;
    @NonNull
    public final TextView walletPhoneText;
    @NonNull
    public final TextView otpPhoneText;
    @NonNull
    public final TextView walletStatusView;
    @NonNull
    public final TextView emailAction;
    @NonNull
    public final RelativeLayout otpPhoneLayout;
    @NonNull
    public final View phoneDivider;
    protected AccountInfoBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        TextView emailView, TextView walletIdText, TextView walletPhoneText, TextView otpPhoneText,
        TextView walletStatusView, TextView emailAction, TextView btnChangePhone, TextView idEmailText,
        TextView idPhoneOTPText, TextView idStatusText, TextView idWalletText, RelativeLayout otpPhoneLayout,
        RelativeLayout layoutEmail, View lineStatus, TextView phoneCreateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailView = emailView;
        this.walletIdText = walletIdText;
        this.walletPhoneText = walletPhoneText;
        this.otpPhoneText = otpPhoneText;
        this.walletStatusView = walletStatusView;
        this.emailAction = emailAction;
        this.otpPhoneLayout = otpPhoneLayout;
        // The view passed as lineStatus is exposed under the name phoneDivider.
        this.phoneDivider = lineStatus;
    }
    /**
     * In the subclass, setting a handler marks it dirty and requests a rebind but changes no view,
     * because clicks read the field directly.
     */
    public abstract void setAccountInfo(@Nullable AccountInfoClickHandler accountInfo);
    public abstract void setShopInfo(@Nullable ShopInfoObject shopInfo);
    public abstract void setWalletInfo(@Nullable WalletInfoObject walletInfo);
}
