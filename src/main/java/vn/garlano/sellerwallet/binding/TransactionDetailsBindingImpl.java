/*
 * Binds a transaction's details into the detail layout. From the TransactionObject it writes the
 * formatted creation date into textAmount, the total amount formatted with the balance_unit_str
 * resource into balanceText, and the transaction id into copyableTextView. A tap on
 * copyableTextView goes through onItemClick to the CopyClickListener's onCopyClick, read at tap
 * time. The two setters mark dirty bits and request a rebind, and executeBindings recomputes all
 * three texts whenever the transaction bit or the full-invalidation bit is set.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;

/**
 * textAmount, copyableTextView, mTransaction and mViewModel are inherited from
 * DetailTransactionBinding.
 */
public class TransactionDetailsBindingImpl extends DetailTransactionBinding implements vn.garlano.sellerwallet.listener.IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 4 to 9 are filled by id lookup; the remaining slots 0 to 3 are views located by
        // their tags.
        sViewsWithIds.put(R.id.transName, 4);
        sViewsWithIds.put(R.id.transStatus, 5);
        sViewsWithIds.put(R.id.timeText, 6);
        sViewsWithIds.put(R.id.transIdText, 7);
        sViewsWithIds.put(R.id.transInfoText, 8);
        sViewsWithIds.put(R.id.transactionInfo, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView balanceText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public TransactionDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TransactionDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eight views go to the superclass in its parameter order, which is not slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // textAmount and copyableTextView are assigned by the superclass constructor, so their
        // tags can be cleared only after super returns.
        this.textAmount.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[1];
        this.balanceText.setTag(null);
        this.copyableTextView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both the 0x5 mask and the 0x4 mask, so a full invalidation
                // refreshes the texts and attaches the copy listener.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Unknown variable ids return false with no side effects.
        if (BR.transaction == variableId) {
            setTransaction((vn.garlano.sellerwallet.data.data.object.TransactionObject) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((vn.garlano.sellerwallet.data.ui.transaction_details.CopyClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable vn.garlano.sellerwallet.data.ui.transaction_details.CopyClickListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in no mask of executeBindings; a new viewModel is used on the next tap,
            // since onItemClick reads mViewModel then.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setTransaction(@Nullable vn.garlano.sellerwallet.data.data.object.TransactionObject Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            // Bit 0x1 reruns the text computation for the new transaction, including a null one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transaction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        vn.garlano.sellerwallet.data.ui.transaction_details.CopyClickListener viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no viewModel the tap does nothing; callbackId is ignored because only listener id 1
        // exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onCopyClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and reset under the lock, so a setter racing with this pass marks the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // transaction
        vn.garlano.sellerwallet.data.data.object.TransactionObject transaction = mTransaction;
        // transaction.transactionId
        java.lang.String transactionTransactionId = null;
        // balanceText
        java.lang.String balanceTextJavaLangStringFormatBalanceUnitStrTransactionTotalAmount = null;
        // textAmount
        java.lang.String textAmountVnSendoSellerwalletDataUiUiUtilsFormatDateTransactionCreatedAtLongDdMmYyyyHhMmSs = null;
        // transaction.createdAt
        java.lang.String transactionCreatedAt = null;
        // balanceText.getResources()
        android.content.res.Resources balanceTextGetResources = null;
        // balanceText.getResources().getString(R.string.balance_unit_str)
        java.lang.String balanceTextGetResourcesGetStringBalanceUnitStr = null;
        // transaction.totalAmount
        java.lang.String transactionTotalAmount = null;
        // UiUtils.formatMoneyInput(transaction.totalAmount)
        java.lang.String vnSendoSellerwalletDataUiUiUtilsFormatMoneyInputTransactionTotalAmount = null;

        // Mask 0x5 means the transaction changed or a full invalidation happened. createdAt is
        // parsed with Long.valueOf as a decimal long; a null or non-numeric value leaves the
        // date text empty, which includes a null transaction.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null transaction leaves the id and totalAmount null, so the id text is null
                // and formatMoneyInput receives null.
                if (transaction != null) {
                    // read transaction.transactionId
                    transactionTransactionId = transaction.getTransactionId();
                    // read transaction.createdAt
                    transactionCreatedAt = transaction.getCreatedAt();
                    // read transaction.totalAmount
                    transactionTotalAmount = transaction.getTotalAmount();
                }


                // read UiUtils.formatMoneyInput(transaction.totalAmount)
                vnSendoSellerwalletDataUiUiUtilsFormatMoneyInputTransactionTotalAmount = vn.garlano.sellerwallet.data.ui.UiUtils.formatMoneyInput(transactionTotalAmount);
                // read UiUtils.formatDate(safeUnbox(Long.valueOf(transaction.createdAt)), "dd/MM/yyyy - HH:mm:ss")
                java.lang.Long transactionCreatedAtLong = parseCreatedAt(transactionCreatedAt);
                // safeUnbox is applied only to a non-null Long; a failed parse gives a null text
                // instead. For example, "0" parses to 0L and is passed to formatDate with the
                // dd/MM/yyyy - HH:mm:ss pattern.
                textAmountVnSendoSellerwalletDataUiUiUtilsFormatDateTransactionCreatedAtLongDdMmYyyyHhMmSs = transactionCreatedAtLong != null ? vn.garlano.sellerwallet.data.ui.UiUtils.formatDate(androidx.databinding.ViewDataBinding.safeUnbox(transactionCreatedAtLong), "dd/MM/yyyy - HH:mm:ss") : null;
                // read balanceText.getResources()
                balanceTextGetResources = balanceText.getResources();
                // read balanceText.getResources().getString(R.string.balance_unit_str)
                balanceTextGetResourcesGetStringBalanceUnitStr = balanceTextGetResources.getString(R.string.balance_unit_str);
                // read String.format(balanceText.getResources().getString(R.string.balance_unit_str), UiUtils.formatMoneyInput(transaction.totalAmount))
                balanceTextJavaLangStringFormatBalanceUnitStrTransactionTotalAmount = java.lang.String.format(balanceTextGetResourcesGetStringBalanceUnitStr, vnSendoSellerwalletDataUiUiUtilsFormatMoneyInputTransactionTotalAmount);
        }
        // Same 0x5 mask as above, so the three texts are always written together from the values
        // just computed.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAmount, textAmountVnSendoSellerwalletDataUiUiUtilsFormatDateTransactionCreatedAtLongDdMmYyyyHhMmSs);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, balanceTextJavaLangStringFormatBalanceUnitStrTransactionTotalAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyableTextView, transactionTransactionId);
        }
        // The copy listener is attached only on a full invalidation and never changes afterwards.
        if ((dirtyFlags & 0x4L) != 0) {

            this.copyableTextView.setOnClickListener(clickCallback);
        }
    }
    @Nullable
    private static java.lang.Long parseCreatedAt(@Nullable java.lang.String value) {
        try {
            return java.lang.Long.valueOf(value);
        } catch (java.lang.NumberFormatException e) {
            return null;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transaction
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
