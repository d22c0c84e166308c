/*
 * Fills the linked-wallet account header from a WalletInfoObject and routes the link-action click
 * to an AccountInfoClickHandler. Setters record changes as bits in mDirtyFlags (0x2 wallet info,
 * 0x4 handler, 0x8 full invalidation) and then request a rebind. executeBindings takes and clears
 * those bits. It recomputes the KYC text, phone, id and visibility flags when 0x2 or 0x8 is set,
 * and attaches the click listener only on full invalidation. The handler is read at click time,
 * and shop info is accepted but ignored.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ElWalletLinkObject;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class FragmentAccountInfoElinkLayBinding extends AccountInfoHeadViewModel implements IndexClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no expressions get slots 7 to 10, after the seven tagged views in
     * slots 0 to 6. That gives the 11 slots passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.phoneTv, 7);
        sViewsWithIds.put(R.id.evrevexIdTv, 8);
        sViewsWithIds.put(R.id.linkStatusTv, 9);
        sViewsWithIds.put(R.id.linkStatus, 10);
    }
    // views
    @NonNull
    private final LinearLayout linkedLayout;

    @NonNull
    private final TextView notLinkedText;

    @Nullable
    private final View.OnClickListener mLinkActionListener;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentAccountInfoElinkLayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order is fixed by the mapping: 5 becomes linkActionTv, 4 kycBadgeTv, 3 kycStatusTv, 1
     * phoneText, 10 elWalletStatusView and 2 evrevexIdText. This matches the superclass parameter
     * order.
     */
    private FragmentAccountInfoElinkLayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (TextView) bindings[5]
              , (TextView) bindings[4]
              , (TextView) bindings[3]
              , (TextView) bindings[1]
              , (TextView) bindings[10]
              , (TextView) bindings[9]
              , (TextView) bindings[7]
              , (TextView) bindings[2]
              , (TextView) bindings[8]
              );
        // Only views that carry expressions had binding tags, so only those tags are cleared. The
        // id-only views in slots 7 to 10 are left as they are.
        this.linkActionTv.setTag(null);
        this.kycBadgeTv.setTag(null);
        this.kycStatusTv.setTag(null);
        this.phoneText.setTag(null);
        this.linkedLayout = (LinearLayout) bindings[0];
        this.linkedLayout.setTag(null);
        this.notLinkedText = (TextView) bindings[6];
        this.notLinkedText.setTag(null);
        this.evrevexIdText.setTag(null);
        setRootTag(root);
        // One listener instance, built with source id 1, serves for the binding's lifetime. It is
        // attached during the first full rebind.
        mLinkActionListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-invalidation bit. It satisfies both the 0xa test and the
                // listener step, so every value is rebuilt.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id, so a caller can tell that the variable is not part of
        // this layout. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.shopInfo == variableId) {
            setShopInfo((ShopInfoObject) variable);
        }
        else if (BR.walletInfo == variableId) {
            setWalletInfo((WalletInfoObject) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((AccountInfoClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is dropped and no dirty bit is set, so a shop-info change never triggers a rebind.
     */
    @Override
    public void setShopInfo(@Nullable ShopInfoObject ShopInfo) {
    }

    @Override
    public void setWalletInfo(@Nullable WalletInfoObject WalletInfo) {
        this.mWalletInfo = WalletInfo;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings recompute every wallet-derived view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.walletInfo);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable AccountInfoClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No branch in executeBindings tests 0x4, so this rebind only clears the flags. The
            // new handler still takes effect because onItemClick reads mHandler when the click
            // happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits and gets its own later pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletInfoObject walletInfo = mWalletInfo;
        boolean checkKycWallet = false;
        boolean notKycWallet = false;
        String kycText = null;
        String elWalletPhone = null;
        String elWalletId = null;
        boolean linkedElWallet = false;

        // 0xa is 0x2 | 0x8, so either a wallet-info change or a full invalidation rebuilds the
        // header.
        if ((dirtyFlags & 0xaL) != 0) {
            ElWalletLinkObject linkObject = null;
            ElWalletLinkObject kycLinkObject = null;
            // A null walletInfo leaves every derived value at its default: not KYC, not linked,
            // and phone and id null.
            if (walletInfo != null) {
                linkObject = walletInfo.getElWalletLinkObject();
                kycLinkObject = walletInfo.getElWalletLinkObject();
                linkedElWallet = walletInfo.checkLinkedElWallet();
            }
            if (linkObject != null) {
                elWalletPhone = linkObject.getElWalletPhone();
                elWalletId = linkObject.getElWalletId();
            }
            if (kycLinkObject != null) {
                checkKycWallet = kycLinkObject.checkKYCWallet();
            }

            // Bits 0x20 and 0x10 mark which branch of the KYC choice was taken. They go on the
            // local copy only, so mDirtyFlags is not affected.
            if((dirtyFlags & 0xaL) != 0) {
                if(checkKycWallet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // Example: with checkKYCWallet false, notKycWallet is true and kycText comes from
            // kyc_not_authen_str. The link action and the not-linked text both receive true, while
            // the badge receives false.
            notKycWallet = !checkKycWallet;
            kycText = kycStatusTv.getResources().getString(checkKycWallet ? R.string.kyc_str : R.string.kyc_not_authen_str);
        }
        // The listener is attached only on full invalidation because it never changes after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.linkActionTv.setOnClickListener(mLinkActionListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindings.setGoneUnless(this.linkActionTv, notKycWallet);
            ViewBindings.setGoneUnless(this.kycBadgeTv, checkKycWallet);
            TextViewBindingAdapter.setText(this.kycStatusTv, kycText);
            TextViewBindingAdapter.setText(this.phoneText, elWalletPhone);
            ViewBindings.setGoneUnless(this.linkedLayout, linkedElWallet);
            ViewBindings.setGoneUnless(this.notLinkedText, notKycWallet);
            TextViewBindingAdapter.setText(this.evrevexIdText, elWalletId);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The handler is copied to a local so the null check and the call see the same object even
        // if setHandler runs in between. With no handler set, a click does nothing.
        AccountInfoClickHandler handler = mHandler;
        if (handler != null) {
            handler.onKycVerifyClick(view);
        }
    }
}
