/*
 * Fills four text views from a TransactionStatusModelView: the title text, the available balance
 * formatted with MoneyFormatter and the vnd string resource, the creation time formatted with
 * DateFormatter2, and the transaction code. Only setTransactionStatus and invalidateAll set dirty
 * bits. The model is read afresh on each pass rather than observed, so later changes inside the
 * same model object show up only after one of those calls.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;

public class TransactionStatusBindingImpl2 extends TransactionStatusBinding3  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvComeBackTransactionHistory, 5);
        sViewsWithIds.put(R.id.tvComeBackWalletBalance, 6);
    }
    /**
     * Dirty bits are 0x1 transaction status and 0x2 full rebind. The starting -1 is replaced by
     * 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView comeBackHistoryView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView statusView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView amountView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView walletBalanceView;

    public TransactionStatusBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots. The ids in sViewsWithIds fill slots 5 and 6 with the two
        // come-back text views passed to the superclass, and the constructor takes the root and
        // four text views from slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransactionStatusBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: no LiveData or observable field is registered, so
        // onFieldChange never matches.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.comeBackHistoryView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.comeBackHistoryView.setTag(null);
        this.statusView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.statusView.setTag(null);
        this.amountView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.amountView.setTag(null);
        this.walletBalanceView = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.walletBalanceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is enough because the only mask in executeBindings, 0x3, includes it.
                mDirtyFlags = 0x2L;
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
        // Only BR.transactionStatus is accepted. Any other id returns false and changes nothing.
        if (BR.transactionStatus == variableId) {
            setTransactionStatus((com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransactionStatus(@Nullable com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView TransactionStatus) {
        this.mTransactionStatus = TransactionStatus;
        synchronized(this) {
            // Setting the model, even to the same object, sets bit 0x1 and rebinds all four texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transactionStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no field slots exist, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a setter called during the pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView transactionStatus = mTransactionStatus;
        java.lang.String statusViewStringVndMoneyFormatterFormatThousandsTransactionStatusGetAvailableBalance = null;
        java.lang.String dateFormatterFormatDateTransactionStatusGetCreateAt = null;
        java.lang.String moneyFormatterFormatThousandsTransactionStatusGetAvailableBalance = null;
        java.lang.String transactionStatusGetTitleInformationTransaction = null;
        java.lang.String transactionStatusGetTransactionCode = null;
        java.lang.String transactionStatusGetCreateAt = null;
        java.lang.String transactionStatusGetAvailableBalance = null;

        // Either bit leads here. The formatters run on every pass, including with null input, and
        // what they return for null is up to DateFormatter2 and MoneyFormatter.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four getter results stay null, and they still flow through
                // the formatters and setText below.
                if (transactionStatus != null) {
                    // read transactionStatus.getCreateAt()
                    transactionStatusGetCreateAt = transactionStatus.getCreateAt();
                    // read transactionStatus.getAvailableBalance()
                    transactionStatusGetAvailableBalance = transactionStatus.getAvailableBalance();
                    // read transactionStatus.getTitleInformationTransaction()
                    transactionStatusGetTitleInformationTransaction = transactionStatus.getTitleInformationTransaction();
                    // read transactionStatus.getTransactionCode()
                    transactionStatusGetTransactionCode = transactionStatus.getTransactionCode();
                }


            // read DateFormatter2.formatDate(transactionStatus.getCreateAt())
            dateFormatterFormatDateTransactionStatusGetCreateAt = com.garlano.sellerwallet.util2.DateFormatter2.formatDate(transactionStatusGetCreateAt);
            // read MoneyFormatter.formatThousands(transactionStatus.getAvailableBalance())
            moneyFormatterFormatThousandsTransactionStatusGetAvailableBalance = com.garlano.sellerwallet.util2.MoneyFormatter.formatThousands(transactionStatusGetAvailableBalance);
            // read @string/vnd
            statusViewStringVndMoneyFormatterFormatThousandsTransactionStatusGetAvailableBalance = statusView.getResources().getString(R.string.vnd, moneyFormatterFormatThousandsTransactionStatusGetAvailableBalance);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Texts by view: comeBackHistoryView gets the title, statusView the formatted balance
            // built with its own resources, amountView the formatted date and walletBalanceView
            // the transaction code. setText leaves a view untouched when its text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comeBackHistoryView, transactionStatusGetTitleInformationTransaction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusViewStringVndMoneyFormatterFormatThousandsTransactionStatusGetAvailableBalance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, dateFormatterFormatDateTransactionStatusGetCreateAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.walletBalanceView, transactionStatusGetTransactionCode);
        }
    }
}
