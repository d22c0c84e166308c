/*
 * Shows the outcome of a top-up. setViewModel stores a TransactionStatusModelView and marks the
 * binding dirty. executeBindings formats its amount into the R.string.vnd string and copies its
 * title text into the message view. Dirty bits: 0x1 means the view model was set, and 0x2 means
 * everything. Nothing is observed, so later changes inside the view model show only after
 * setViewModel or invalidateAll.
 */
package com.garlano.sellerwallet.databinding;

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
import com.garlano.sellerwallet.util2.MoneyFormatter;

/**
 * Binds activity_top_up_transaction_status_success_notification: the amount topped up (binding_1)
 * and the message under it (binding_2) from the view model.
 */
public class TransactionStatusBindingImpl extends TransactionStatusBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView amountView;
    @NonNull
    private final AppCompatTextView statusView;
    private long mDirtyFlags = -1L;

    public TransactionStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private TransactionStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, and the two text views are handed up as well as kept in
        // amountView and statusView.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountView = (AppCompatTextView) bindings[1];
        this.amountView.setTag(null);
        this.statusView = (AppCompatTextView) bindings[2];
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; the cast throws a ClassCastException for a non-null
        // object of another type.
        if (BR.viewModel == variableId) {
            setViewModel((TransactionStatusModelView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TransactionStatusModelView viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransactionStatusModelView viewModel = mViewModel;
        String amount = null;
        String message = null;
        // Both texts are computed only when a bit is set and there is a view model. For example,
        // after invalidateAll with no view model, the flags are 0x2, both texts stay null, and the
        // next block clears the two views.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The amount goes through MoneyFormatter.formatThousands before being put into
            // R.string.vnd, which is read from amountView's resources.
            amount = amountView.getResources().getString(R.string.vnd,
                    MoneyFormatter.formatThousands(viewModel.getTransactionMoney()));
            message = viewModel.getTitleInformationTransaction();
        }
        // This is kept separate from the block above so that a null view model still clears the
        // texts instead of leaving the old ones.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.amountView, amount);
            TextViewBindingAdapter.setText(this.statusView, message);
        }
    }
}
