/*
 * Fills three text views of the transaction status screen from a TransactionStatusModelView. The
 * available balance goes through MoneyFormatter and the vnd string resource into balanceText, the
 * creation date goes through DateFormatter2 into feeText, and the transaction code goes unchanged
 * into dateText. setModel sets bit 1 and invalidateAll sets bit 2. executeBindings reads and
 * clears both bits under the lock and rewrites all three views when either is set. No observable
 * fields are registered, so edits inside the model need another setModel.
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
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView;
import com.garlano.sellerwallet.util2.DateFormatter2;
import com.garlano.sellerwallet.util2.MoneyFormatter;

/**
 * Binding cho màn transaction status
 *
 * @property transactionStatusModel model cho detail
 */
public class TransactionStatusItemBinding extends TransactionStatusBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView balanceText;
    @NonNull
    private final AppCompatTextView feeText;
    @NonNull
    private final AppCompatTextView dateText;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the back text view is looked up by id (slot 4); slots 0 to 3 are the tagged root
        // and the three text views.
        sViewsWithIds.put(R.id.tvComeBackWalletBalance, 4);
    }

    public TransactionStatusItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, for indices 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TransactionStatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText = (AppCompatTextView) bindings[1];
        this.balanceText.setTag(null);
        this.feeText = (AppCompatTextView) bindings[2];
        this.feeText.setTag(null);
        this.dateText = (AppCompatTextView) bindings[3];
        this.dateText.setTag(null);
        setRootTag(root);
        // Requests the first bind, so the views are written even before a model is set.
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable TransactionStatusModelView model) {
        this.transactionStatusModel = model;
        synchronized (this) {
            // Locked so that setting the bit cannot interleave with the read-and-clear in
            // executeBindings.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    protected void executeBindings() {
        String balance;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TransactionStatusModelView model = this.transactionStatusModel;
        String date = null;
        String transactionCode;
        // Mask 3 covers the model bit and the invalidate-all bit.
        long dirtyFlag = dirtyFlags & 3L;
        if (dirtyFlag != 0L) {
            if (model != null) {
                date = model.getCreateAt();
                transactionCode = model.getTransactionCode();
                balance = model.getAvailableBalance();
            } else {
                // With no model, date keeps its null initializer and is still passed to the
                // formatters below.
                balance = null;
                transactionCode = null;
            }

            // The formatters run even for a null model, so what they return for null decides what
            // the views show.
            date = DateFormatter2.formatDate(date);
            balance = MoneyFormatter.formatThousands(balance);
            // Inserts the formatted amount as the format argument of the vnd string resource,
            // looked up through balanceText's resources.
            balance = balanceText.getResources().getString(R.string.vnd, balance);
        } else {
            // Never shown: the same mask check below skips every setText when this branch runs.
            balance = null;
            transactionCode = null;
        }

        if (dirtyFlag != 0L) {
            TextViewBindingAdapter.setText(balanceText, balance);
            TextViewBindingAdapter.setText(feeText, date);
            TextViewBindingAdapter.setText(dateText, transactionCode);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone already falls inside mask 3, so assigning it is enough to rebind every
            // view.
            this.mDirtyFlags = 2L;
        }

        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Always false, because no LiveData or observable field is registered (field count 0).
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.model is accepted; other ids return false, and a value of another type fails the
        // cast.
        if (BR.model == variableId) {
            setModel((TransactionStatusModelView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
