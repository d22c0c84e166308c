/*
 * Binds a WalletInfoObject to the account info views and sends taps on the email action to an
 * AccountInfoClickHandler. Each setter stores its variable, sets its bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object lock and
 * refreshes only the views that depend on them. invalidateAll runs at the end of construction and
 * sets the bit that also attaches the click listener, so the first bind wires mCallback1 to
 * emailAction. A tap is delivered to onItemClick as an IndexClickListener callback and goes to
 * whatever handler is current at that moment.
 */
package vn.garlano.sellerwallet.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class AccountInfoBindingImpl extends AccountInfoBinding3 implements IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 7 to 15 in the array
        // that mapBindings fills. Slots 0 to 6 hold the root and the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lineStatus, 7);
        sViewsWithIds.put(R.id.phoneCreateTv, 8);
        sViewsWithIds.put(R.id.idWalletTv, 9);
        sViewsWithIds.put(R.id.idPhoneOTPTv, 10);
        sViewsWithIds.put(R.id.btnChangePhone, 11);
        sViewsWithIds.put(R.id.layoutEmail, 12);
        sViewsWithIds.put(R.id.idEmailTv, 13);
        sViewsWithIds.put(R.id.idStatusTv, 14);
        sViewsWithIds.put(R.id.accStatus, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;

    public AccountInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, one more than 15, the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: nothing here is watched through LiveData or observables, so
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[12]
            , (View) bindings[7]
            , (TextView) bindings[8]
            );
        // Clears the tags on the views that mapBindings found by tag, now that they are held in
        // fields.
        this.emailView.setTag(null);
        this.walletIdText.setTag(null);
        this.walletPhoneText.setTag(null);
        this.otpPhoneText.setTag(null);
        this.emailAction.setTag(null);
        this.otpPhoneLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back to onItemClick; this binding has only this
        // one callback.
        mCallback1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x8 alone stands for everything,
                // because every group in executeBindings is tested with a mask that includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id makes this return false, so the caller can tell that no variable here
        // matched.
        boolean variableSet = true;
        if (BR.shopInfo == variableId) {
            setShopInfo((ShopInfoObject) variable);
        }
        else if (BR.walletInfo == variableId) {
            setWalletInfo((WalletInfoObject) variable);
        }
        else if (BR.accountInfo == variableId) {
            setAccountInfo((AccountInfoClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccountInfo(@Nullable AccountInfoClickHandler accountInfo) {
        this.accountInfo = accountInfo;
        synchronized(this) {
            // Bit 0x4 is in no mask that executeBindings tests, so a new handler rebinds nothing;
            // onItemClick reads the field directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.accountInfo);
        super.requestRebind();
    }
    @Override
    public void setShopInfo(@Nullable ShopInfoObject shopInfo) {
    }
    @Override
    public void setWalletInfo(@Nullable WalletInfoObject walletInfo) {
        this.walletInfo = walletInfo;
        synchronized(this) {
            // 0x2 falls under the 0xa mask, so the next bind rewrites every wallet text and
            // visibility, not only the ones that changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.walletInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter that runs during the
            // bind sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletInfoObject walletInfo = this.walletInfo;
        boolean hasEmail = false;
        boolean hasPhoneOtp = false;
        String walletInfoEmail = null;
        String walletInfoWalletId = null;
        String walletInfoOtpPhone = null;
        String walletInfoWalletPhone = null;
        String emailActionText = null;

        // 0xa is walletInfo (0x2) or a full invalidate (0x8). When walletInfo is null every string
        // stays null, so the texts clear, hasEmail and hasPhoneOtp are false, the email and OTP
        // rows follow false, and the action reads add_email_str.
        if ((dirtyFlags & 0xaL) != 0) {
            if (walletInfo != null) {
                walletInfoEmail = walletInfo.getEmail();
                walletInfoWalletId = walletInfo.getWalletId();
                hasPhoneOtp = walletInfo.checkHavePhoneOTP();
                walletInfoOtpPhone = walletInfo.getOtpPhone();
                walletInfoWalletPhone = walletInfo.getWalletPhone();
            }
            // TextUtils.isEmpty treats both null and a zero-length string as no email.
            hasEmail = !TextUtils.isEmpty(walletInfoEmail);
            if ((dirtyFlags & 0xaL) != 0) {
                if (hasEmail) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // "change" when an email is already set, otherwise "add email"
            emailActionText = emailAction.getResources().getString(hasEmail ? R.string.change_str : R.string.add_email_str);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindings.setGoneUnless(this.emailView, hasEmail);
            TextViewBindingAdapter.setText(this.emailView, walletInfoEmail);
            TextViewBindingAdapter.setText(this.walletIdText, walletInfoWalletId);
            TextViewBindingAdapter.setText(this.walletPhoneText, walletInfoWalletPhone);
            TextViewBindingAdapter.setText(this.otpPhoneText, walletInfoOtpPhone);
            TextViewBindingAdapter.setText(this.emailAction, emailActionText);
            ViewBindings.setGoneUnless(this.otpPhoneLayout, hasPhoneOtp);
            ViewBindings.setGoneUnless(this.phoneDivider, hasPhoneOtp);
        }
        // Only a full invalidate attaches the listener again. Later setter calls leave it in
        // place, since mCallback1 never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.emailAction.setOnClickListener(this.mCallback1);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        AccountInfoClickHandler accountInfo = this.accountInfo;
        if (accountInfo != null) {
            accountInfo.onChangeEmailClick(callbackArg_0);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x8 before the
     * first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
