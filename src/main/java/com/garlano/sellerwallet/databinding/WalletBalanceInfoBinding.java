/*
 * Binds the wallet balance detail screen, showing four money amounts from a
 * WalletBalanceDetailInformationModelView. The constructor maps six view slots, keeps the
 * container and four text views, and invalidates everything. setModelView stores the model and
 * raises a dirty bit, and executeBindings consumes the bits. Each amount is passed through
 * MoneyFormatter.formatThousands and then the R.string.vnd resource before it is written. Only the
 * model reference is watched; its individual values are not observed.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceDetailInformationModelView;
import com.garlano.sellerwallet.util2.MoneyFormatter;

public class WalletBalanceInfoBinding extends WalletBalanceInfoBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The back image is the single id-mapped view, at slot 5. Slots 0 to 4 are the container
        // and the four text views read in the constructor, so six slots are mapped.
        sViewsWithIds.put(R.id.ivBackWalletInfo, 5);
    }

    @NonNull
    private final LinearLayout infoContainer;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    private final AppCompatTextView amountText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView footerText;

    /**
     * Bit 0x1 means a new model view and 0x2 means a full invalidation. The initial -1 is replaced
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public WalletBalanceInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is one more than the highest slot used, 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WalletBalanceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false: there are no
        // observer slots.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[5]);
        this.infoContainer = (LinearLayout) bindings[0];
        this.infoContainer.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.amountText = (AppCompatTextView) bindings[2];
        this.amountText.setTag(null);
        this.subtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.subtitleText.setTag(null);
        this.footerText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 0x2 replaces any pending bits, and the 0x3 mask still selects the full
            // update path.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Only the model-view variable is accepted. Other ids return false and leave the bound
        // model unchanged.
        if (
                BR.modelView == variableId) {
            setModelView((WalletBalanceDetailInformationModelView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModelView(@Nullable WalletBalanceDetailInformationModelView ModelView) {
        super.modelView = ModelView;
        synchronized (this) {
            // The OR keeps a pending 0x2, so a model set right after construction is rebound in
            // the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelView);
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
            // The flags are copied and zeroed while the lock is held, so a concurrent setModelView
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        WalletBalanceDetailInformationModelView modelView = this.modelView;
        java.lang.String viewModelGetFrozenBalanceValue = null;
        java.lang.String androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatFrozenLanguag = null;
        java.lang.String viewModelGetAvailableBalanceValue = null;
        java.lang.String androidViewAppcompatTextViewViewGetResourcesGetStringBalanceAvailableText = null;
        java.lang.String viewModelGetEscrowBalanceValue = null;
        java.lang.String androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatWithdrawableL = null;
        java.lang.String viewModelGetTotalBalanceValue = null;
        java.lang.String androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatPendingLangua = null;
        java.lang.String viewModelGetEscrowBalance = null;
        java.lang.String viewModelGetFrozenBalance = null;
        java.lang.String viewModelGetTotalBalance = null;
        java.lang.String viewModelGetAvailableBalance = null;

        // Example: after setModelView only, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so all four
        // amounts are recomputed. A zero snapshot skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model view leaves all four raw amounts null, but they are still passed to the
            // formatter and the resource below.
            if (modelView != null) {
                viewModelGetFrozenBalance = modelView.getFrozenBalance();
                viewModelGetAvailableBalance = modelView.getAvailableBalance();
                viewModelGetEscrowBalance = modelView.getEscrowBalance();
                viewModelGetTotalBalance = modelView.getTotalBalance();
            }
            
            // Each of the four amounts takes the same two steps: MoneyFormatter first, then
            // R.string.vnd.
            viewModelGetFrozenBalanceValue = MoneyFormatter.formatThousands(viewModelGetFrozenBalance);
            viewModelGetAvailableBalanceValue = MoneyFormatter.formatThousands(viewModelGetAvailableBalance);
            viewModelGetEscrowBalanceValue = MoneyFormatter.formatThousands(viewModelGetEscrowBalance);
            viewModelGetTotalBalanceValue = MoneyFormatter.formatThousands(viewModelGetTotalBalance);
            // Frozen goes to subtitleText, available to titleText, escrow to amountText and total
            // to footerText. Each view's own resources supply the format string.
            androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatFrozenLanguag = this.subtitleText.getResources().getString(R.string.vnd, viewModelGetFrozenBalanceValue);
            androidViewAppcompatTextViewViewGetResourcesGetStringBalanceAvailableText = this.titleText.getResources().getString(R.string.vnd, viewModelGetAvailableBalanceValue);
            androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatWithdrawableL = this.amountText.getResources().getString(R.string.vnd, viewModelGetEscrowBalanceValue);
            androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatPendingLangua = this.footerText.getResources().getString(R.string.vnd, viewModelGetTotalBalanceValue);
        }

        // All four texts are written together, because the one 0x3 mask covers both a new model
        // view and a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, androidViewAppcompatTextViewViewGetResourcesGetStringBalanceAvailableText);
            TextViewBindingAdapter.setText(this.amountText, androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatWithdrawableL);
            TextViewBindingAdapter.setText(this.subtitleText, androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatFrozenLanguag);
            TextViewBindingAdapter.setText(this.footerText, androidViewAppcompatTextViewViewGetResourcesGetStringBalanceFormatPendingLangua);
        }

    }

}
