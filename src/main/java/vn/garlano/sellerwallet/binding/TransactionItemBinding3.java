/*
 * Concrete binding for a transaction row: it writes the formatted amount and the creation time of
 * a TransactionObject into two text views. setTransaction stores the object, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2 for a full pass. executeBindings snapshots
 * and clears the bits under the lock and, when either bit is set, rebuilds both strings and
 * applies them.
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
import vn.garlano.sellerwallet.data.data.object.TransactionObject;
import vn.garlano.sellerwallet.data.ui.UiUtils;

public class TransactionItemBinding3 extends TransactionItemBinding2 {
    private long dirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseViewIds;
    @NonNull
    private final LinearLayout rootLayout;

    public TransactionItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the tagged root, 1 and 2 are tagged text views, and 3 and 4 are found
        // by id through sparseViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseViewIds));
    }

    private TransactionItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone makes executeBindings recompute both texts, even when transaction is
            // null.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int sdkInt) {
        // The binding was built with an observed-field count of 0, so no field change ever
        // arrives.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.transaction is accepted; other ids return false.
        if (BR.transaction == variableId) {
            this.setTransaction((TransactionObject) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTransaction(@Nullable TransactionObject Transaction) {
        this.transaction = Transaction;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.transaction);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TransactionObject mTransaction = this.transaction;
        String Wallet_availableBalanceStr = null;
        String Wallet_availableBalanceString = null;

        // 0x3 covers both the transaction bit and the full-rebind bit, so either one leads here.
        if ((0x3L & dirtyFlagsLocal) != 0L) {
            String totalAmount = null;
            if (mTransaction != null) {
                // Wallet_availableBalanceStr first holds the raw creation-time string, and the
                // amount text overwrites it below.
                Wallet_availableBalanceStr = mTransaction.getCreatedAt();
                totalAmount = mTransaction.getTotalAmount();
            }
            // the creation time is stored as a numeric string
            Long createdAt = Wallet_availableBalanceStr != null ? Long.valueOf(Wallet_availableBalanceStr) : null;
            // totalAmount is null when the transaction is null, and it is passed on unchanged.
            String formattedAmount = UiUtils.formatMoneyInput(totalAmount);
            // safeUnbox yields 0 for null, but that value is used only when createdAt is non-null.
            long createdAtValue = safeUnbox(createdAt);
            // The formatted amount is inserted into the balance_unit_str resource format, read
            // through amountText's resources.
            Wallet_availableBalanceStr = String.format(
                    this.amountText.getResources().getString(R.string.balance_unit_str), formattedAmount);
            // With no creation time, the date text is null rather than a formatted zero.
            Wallet_availableBalanceString = createdAt != null ? UiUtils.formatDate(createdAtValue, "dd/MM/yyyy - HH:mm:ss") : null;
        }

        if ((0x3L & dirtyFlagsLocal) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, Wallet_availableBalanceStr);
            TextViewBindingAdapter.setText(this.statusText, Wallet_availableBalanceString);
        }
    }

    static {
        includedLayouts = null;
        sparseViewIds = new SparseIntArray();
        // Only slots 3 and 4 are found by id; slots 0 to 2 come from tags.
        sparseViewIds.put(R.id.escrowName, 3);
        sparseViewIds.put(R.id.tvStatusTransaction, 4);
    }
}
