/*
 * Binds the wallet balance screen. It fills five text views from the model's information LiveData
 * and drives the refresh spinner from its loading LiveData. Each LiveData is registered in its own
 * observer slot, 0 for loading and 1 for information, so a value change goes through onFieldChange
 * and raises only that slot's dirty bit. setModel raises 0x4 and invalidateAll sets 0x8; both
 * reach both update paths. executeBindings consumes the bits, re-reads and re-registers the
 * affected LiveData, formats the two money values through MoneyFormatter and the R.string.vnd
 * resource, and then updates the views.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.util2.MoneyFormatter;

public class WalletBalanceBinding extends RefreshListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-mapped views take slots 7 to 14. Slots 0 to 6 hold the container, the refresh layout
        // and the five text views, so mapBindings needs 15 slots.
        sViewsWithIds.put(R.id.ivBackWalletBalance, 7);
        sViewsWithIds.put(R.id.llInfoWallet, 8);
        sViewsWithIds.put(R.id.llRechargeWalletBalance, 9);
        sViewsWithIds.put(R.id.llWithDraw, 10);
        sViewsWithIds.put(R.id.ivWithDraw, 11);
        sViewsWithIds.put(R.id.tvWithDraw, 12);
        sViewsWithIds.put(R.id.llHistory, 13);
        sViewsWithIds.put(R.id.rlPhoneInputOtp, 14);
    }

    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView balanceText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView availableText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView pendingText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView withdrawableText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView frozenText;
    /**
     * Bit 0x1 means the loading value changed, 0x2 the information value changed, 0x4 the model
     * was replaced and 0x8 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public WalletBalanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 matches the highest slot index, 14, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private WalletBalanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the two observer slots used by
        // updateLiveDataRegistration and matched by onFieldChange cases 0 and 1.
        super(bindingComponent, root, 2, (androidx.appcompat.widget.AppCompatImageView) bindings[7],
                (androidx.appcompat.widget.AppCompatImageView) bindings[11], (android.widget.LinearLayout) bindings[13],
                (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[9],
                (android.widget.LinearLayout) bindings[0],
                (android.widget.LinearLayout) bindings[10], (android.widget.RelativeLayout) bindings[14],
                (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[12]);

        this.listContainer.setTag(null);
        this.balanceText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.balanceText.setTag(null);
        this.availableText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.availableText.setTag(null);
        this.pendingText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.pendingText.setTag(null);
        this.withdrawableText = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.withdrawableText.setTag(null);
        this.frozenText = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.frozenText.setTag(null);
        // The inherited container and refresh layout have their tags cleared along with the local
        // views, before setRootTag links the binding to the root.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8L is the full-invalidation bit; it lies inside both the 0xd and 0xe masks, so the
            // next pass refreshes the spinner and every text view.
            mDirtyFlags = 8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The model variable routes to setModel; any other id returns false.
        if (BR.model == variableId) {
            setModel((com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel Model) {
        this.model = Model;
        synchronized(this) {
            // 0x4 is covered by both 0xd and 0xe, because a new model means both its loading and
            // its information LiveData must be looked up again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the observer slot passed to updateLiveDataRegistration: 0 for loading
        // and 1 for information. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingData((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeBalanceData((androidx.lifecycle.LiveData<com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceInformationModelView>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingData(androidx.lifecycle.LiveData<Boolean> LoadingData, int fieldId) {
        // Only a whole-value change (BR._all) marks the spinner dirty. Other field ids return false
        // and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBalanceData(androidx.lifecycle.LiveData<com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceInformationModelView> BalanceData, int fieldId) {
        // As with loading, only a whole-value change counts, and it marks only bit 0x2, so the
        // spinner is not touched when just the balance data changes.
        if (fieldId == BR._all) {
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
            // The bits are taken and reset in one locked step, so a LiveData change that arrives
            // mid-pass raises its bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadingDataGetValue = false;
        androidx.lifecycle.LiveData<com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceInformationModelView> balanceData1 = null;
        androidx.lifecycle.LiveData<Boolean> loadingData1 = null;
        com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel model = this.model;
        com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceInformationModelView balanceDataGetValue = null;
        java.lang.String viewmodelGetBalanceValue = null;
        java.lang.String viewmodelGetWithdrawableBalanceValue = null;
        java.lang.String balanceDataGetAvailableBalance = null;
        java.lang.String balanceDataGetPendingBalance = null;
        java.lang.String balanceDataGetWithdrawableBalance = null;
        java.lang.String balanceDataGetFrozenBalance = null;
        java.lang.String androidViewAppcompatTextViewViewGetResourcesGetStringBalanceAvailableText = null;
        java.lang.String androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatWithdrawableL = null;
        java.lang.String balanceDataGetTotalBalance = null;

        // Example: a loading change alone gives 0x1, and 0x1 & 0xd = 1 while 0x1 & 0xe = 0, so
        // only the spinner path runs. setModel gives 0x4, which passes both masks.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.loading
                    loadingData1 = model.getLoading();
                }
                // The registration is redone on every pass through this branch; with a new model
                // it swaps the observer to the new LiveData, and with a null model it passes null
                // for that slot.
                updateLiveDataRegistration(0, loadingData1);


                // safeUnbox turns a null loading value into false, so the spinner stops instead of
                // failing on unboxing.
                if (loadingData1 != null) {
                    // read model.loading.getValue()
                    loadingDataGetValue = ViewDataBinding.safeUnbox(loadingData1.getValue());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    // read model.information
                    balanceData1 = model.getInformation();
                }
                // Slot 1 ties the information LiveData to onChangeBalanceData, so a new posted
                // value raises bit 0x2.
                updateLiveDataRegistration(1, balanceData1);


                if (balanceData1 != null) {
                    // read model.information.getValue()
                    balanceDataGetValue = balanceData1.getValue();
                }


                // When the information value is absent, all five strings stay null. Total and
                // available balances feed the formatted texts, and the wallet name, user id and
                // user name are shown unformatted.
                if (balanceDataGetValue != null) {
                    // read model.information.getValue().getTotalBalance()
                    balanceDataGetTotalBalance = balanceDataGetValue.getTotalBalance();
                    // read model.information.getValue().getWalletName()
                    balanceDataGetWithdrawableBalance = balanceDataGetValue.getWalletName();
                    // read model.information.getValue().getUserId()
                    balanceDataGetFrozenBalance = balanceDataGetValue.getUserId();
                    // read model.information.getValue().getUserName()
                    balanceDataGetPendingBalance = balanceDataGetValue.getUserName();
                    // read model.information.getValue().getAvailableBalance()
                    balanceDataGetAvailableBalance = balanceDataGetValue.getAvailableBalance();
                }



                // Formatting runs even when the values are null, so what null produces depends on
                // MoneyFormatter.
                viewmodelGetBalanceValue = MoneyFormatter.formatThousands(balanceDataGetTotalBalance);
                viewmodelGetWithdrawableBalanceValue = MoneyFormatter.formatThousands(balanceDataGetAvailableBalance);
                // Both money texts are built from the same R.string.vnd resource with the
                // formatted amount as its argument.
                androidViewAppcompatTextViewViewGetResourcesGetStringBalanceAvailableText = this.balanceText.getResources().getString(R.string.vnd, viewmodelGetBalanceValue);
                androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatWithdrawableL = this.availableText.getResources().getString(R.string.vnd, viewmodelGetWithdrawableBalanceValue);
            }
        }
        // Total goes to balanceText, available to availableText, user name to pendingText, wallet
        // name to withdrawableText and user id to frozenText.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, androidViewAppcompatTextViewViewGetResourcesGetStringBalanceAvailableText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.availableText, androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatWithdrawableL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pendingText, balanceDataGetPendingBalance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.withdrawableText, balanceDataGetWithdrawableBalance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.frozenText, balanceDataGetFrozenBalance);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The spinner is set only when loading, the model or a full invalidation is dirty, so
            // a balance-only update leaves the refresh state as it is.
            refreshLayout.setRefreshing(loadingDataGetValue);
        }
    }

}
