/*
 * Binds the account-info screen from three variables: shop info, wallet info and a click handler.
 * Each setter stores its value, raises a dirty bit and requests a rebind. executeBindings later
 * pushes only the changed values into the header, the footer and two more included child bindings,
 * then flushes every child in the same pass. Dirty bits are shared state guarded by
 * synchronized(this): setters and field-change callbacks OR bits in, invalidateAll overwrites them
 * with 0x20, and executeBindings takes and clears them in one step.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccountInfoBinding2 extends AccountInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in total. The four included layouts all sit inside slot 1, the
        // LinearLayout, and take slots 2 through 5 in the order listed, each name paired with its
        // layout resource.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_account_info_head_lay", "fragment_account_info_seller_lay", "fragment_account_info_non_elink_lay", "fragment_account_info_elink_lay"},
            new int[] {2, 3, 4, 5},
            new int[] {vn.garlano.sellerwallet.R.layout.fragment_account_info_head_lay,
                vn.garlano.sellerwallet.R.layout.fragment_account_info_seller_lay,
                vn.garlano.sellerwallet.R.layout.fragment_account_info_non_elink_lay,
                vn.garlano.sellerwallet.R.layout.fragment_account_info_elink_lay});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final vn.garlano.sellerwallet.binding.AccountInfoNonElinkBinding mboundView4;
    @Nullable
    private final vn.garlano.sellerwallet.binding.AccountInfoElinkBinding mboundView5;
    /**
     * Bit layout: 0x1 header changed, 0x2 footer changed, 0x4 shopInfo, 0x8 walletInfo, 0x10
     * accountInfo, 0x20 full invalidation. It starts with every bit set, and the constructor's
     * final invalidateAll overwrites it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public AccountInfoBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountInfoBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observed fields, matching the two slots handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (vn.garlano.sellerwallet.binding.AccountInfoHeadViewModel) bindings[5]
            , (vn.garlano.sellerwallet.binding.AccountInfoBinding3) bindings[3]
            );

        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (vn.garlano.sellerwallet.binding.AccountInfoNonElinkBinding) bindings[2];
        // Registering each child as contained lets its own rebind requests go through this binding
        // instead of being scheduled separately.
        setContainedBinding(this.mboundView4);
        this.mboundView5 = (vn.garlano.sellerwallet.binding.AccountInfoElinkBinding) bindings[4];
        setContainedBinding(this.mboundView5);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR. A full invalidation replaces any finer bits
                // because 0x20 alone passes all three masks in executeBindings.
                mDirtyFlags = 0x20L;
        }
        // Each child is invalidated too, so a full rebind here also makes every included layout
        // re-evaluate all its own expressions.
        mboundView4.invalidateAll();
        mFooterLayout.invalidateAll();
        mboundView5.invalidateAll();
        mHeaderLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        if (mFooterLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mHeaderLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids are compared in turn. An id this layout does not use leaves every field
        // untouched and returns false, so the caller can tell it was ignored. A value of the wrong
        // type fails at the cast.
        if (vn.garlano.sellerwallet.BR.shopInfo == variableId) {
            setShopInfo((vn.garlano.sellerwallet.data.data.object.ShopInfoObject) variable);
        }
        else if (vn.garlano.sellerwallet.BR.walletInfo == variableId) {
            setWalletInfo((vn.garlano.sellerwallet.data.data.object.WalletInfoObject) variable);
        }
        else if (vn.garlano.sellerwallet.BR.accountInfo == variableId) {
            setAccountInfo((vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShopInfo(@Nullable vn.garlano.sellerwallet.data.data.object.ShopInfoObject ShopInfo) {
        // The field is stored before the bit is set, so the pass scheduled below reads the new
        // value.
        this.mShopInfo = ShopInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.shopInfo);
        super.requestRebind();
    }
    @Override
    public void setWalletInfo(@Nullable vn.garlano.sellerwallet.data.data.object.WalletInfoObject WalletInfo) {
        this.mWalletInfo = WalletInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.walletInfo);
        super.requestRebind();
    }
    @Override
    public void setAccountInfo(@Nullable vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler AccountInfo) {
        this.mAccountInfo = AccountInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.accountInfo);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is handed to each child as well, so included layouts use the same lifecycle
        // owner as this one for any LiveData they observe.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView4.setLifecycleOwner(lifecycleOwner);
        mFooterLayout.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mHeaderLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the header binding and slot 1 the footer binding; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((vn.garlano.sellerwallet.binding.AccountInfoHeadViewModel) object, fieldId);
            case 1 :
                return onChangeFooterLayout((vn.garlano.sellerwallet.binding.AccountInfoBinding3) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderLayout(vn.garlano.sellerwallet.binding.AccountInfoHeadViewModel HeaderLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, asking for a rebind.
        // A change reported for any single property returns false and is ignored here.
        if (fieldId == vn.garlano.sellerwallet.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterLayout(vn.garlano.sellerwallet.binding.AccountInfoBinding3 FooterLayout, int fieldId) {
        if (fieldId == vn.garlano.sellerwallet.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A setter that runs during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // shopInfo
        vn.garlano.sellerwallet.data.data.object.ShopInfoObject shopInfo = mShopInfo;
        // walletInfo
        vn.garlano.sellerwallet.data.data.object.WalletInfoObject walletInfo = mWalletInfo;
        // accountInfo
        vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler accountInfo = mAccountInfo;

        // Mask 0x30 means accountInfo or full invalidation. For example, after only setWalletInfo
        // the flags are 0x8: 0x8 & 0x30 and 0x8 & 0x24 are both 0, while 0x8 & 0x28 is 0x8, so
        // only the wallet block runs.
        if ((dirtyFlags & 0x30L) != 0) {
            mHeaderLayout.setHandler(accountInfo);
            mFooterLayout.setAccountInfo(accountInfo);
            this.mboundView5.setAccountInfoModel(accountInfo);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            mHeaderLayout.setShopInfo(shopInfo);
            mFooterLayout.setShopInfo(shopInfo);
            this.mboundView4.setShopInfo(shopInfo);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            mHeaderLayout.setWalletInfo(walletInfo);
            mFooterLayout.setWalletInfo(walletInfo);
            this.mboundView5.setWalletInfo(walletInfo);
        }
        // Every child is flushed on each pass, whichever bits were set, so values just passed to
        // them reach their views in this same pass.
        executeBindingsOn(mboundView4);
        executeBindingsOn(mFooterLayout);
        executeBindingsOn(mboundView5);
        executeBindingsOn(mHeaderLayout);
    }
}
