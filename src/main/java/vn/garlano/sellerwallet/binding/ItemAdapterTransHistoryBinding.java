/*
 * Binds one transaction-history row from a TransactionObject. It shows the description, a status
 * icon and amount format picked by checkCaseIn, and date and time strings formatted from the
 * creation timestamp. setTransaction sets dirty bit 0x1 and invalidateAll sets 0x2. When either
 * bit is set, executeBindings reads the transaction, derives every string and drawable, and then
 * writes them into the views. statusText is mapped but not written here.
 */
package vn.garlano.sellerwallet.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;
import vn.garlano.sellerwallet.data.ui.UiUtils;

public class ItemAdapterTransHistoryBinding extends TransactionItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * tvStatus has an id but no expression, so it gets slot 6 after the six tagged views, giving
     * the 7 slots passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvStatus, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemAdapterTransHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Slot mapping in superclass parameter order: 4 descriptionText, 2 statusIcon, 1 dateText, 5
     * amountText, 3 timeText and 6 statusText.
     */
    private ItemAdapterTransHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (TextView) bindings[4]
              , (ImageView) bindings[2]
              , (TextView) bindings[1]
              , (TextView) bindings[5]
              , (TextView) bindings[3]
              , (TextView) bindings[6]
              );
        // statusText's tag is left alone because that view is located by id, not by a binding tag.
        this.descriptionText.setTag(null);
        this.statusIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText.setTag(null);
        this.amountText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-invalidation bit. Both it and the transaction bit 0x1 fall under
                // the 0x3 tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.transaction == variableId) {
            setTransaction((TransactionObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTransaction(@Nullable TransactionObject Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute everything that is derived from the
            // transaction.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.transaction);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmTransactionCheckCaseIn = false;
        String vmTransactionGetCreatedAtString = null;
        String description = null;
        String totalAmount = null;
        Drawable statusDrawable = null;
        String dateString = null;
        String timeString = null;
        String amountString = null;
        TransactionObject transaction = mTransaction;

        // 0x3 covers either a new transaction or a full invalidation, and all row values are
        // rebuilt together.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null transaction, checkCaseIn stays false and every source string stays
                // null, so the add-amount format and icon are chosen.
                if(transaction != null) {
                    vmTransactionGetCreatedAtString = transaction.getCreatedAt();
                    vmTransactionCheckCaseIn = transaction.checkCaseIn();
                    description = transaction.getDescription();
                    totalAmount = transaction.getTotalAmount();
                }

                // These bits record which branch each of the two checkCaseIn choices took, on the
                // local copy only.
                if((dirtyFlags & 0x3L) != 0) {
                    if(vmTransactionCheckCaseIn) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(vmTransactionCheckCaseIn) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // the creation time is stored as a numeric string
                Long createdAtValue = vmTransactionGetCreatedAtString != null ? Long.valueOf(vmTransactionGetCreatedAtString) : null;
                // checkCaseIn true selects balance_sub_unit_str and ic_sub_amount, and false
                // selects the add variants of both.
                String amountFormat = amountText.getResources().getString(vmTransactionCheckCaseIn ? R.string.balance_sub_unit_str : R.string.balance_add_unit_str);
                statusDrawable = AppCompatResources.getDrawable(statusIcon.getContext(), vmTransactionCheckCaseIn ? R.drawable.ic_sub_amount : R.drawable.ic_add_amount);
                String formattedAmount = UiUtils.formatMoneyInput(totalAmount);
                // A null creation time gives a null Long and then 0 here. Text that is not a
                // decimal long makes Long.valueOf throw NumberFormatException before this line.
                long createdAt = ViewDataBinding.safeUnbox(createdAtValue);
                // The formatted amount is inserted wherever the chosen resource string has a
                // format specifier.
                amountString = String.format(amountFormat, formattedAmount);
                // Date and time both come from the same createdAt value, so the two views describe
                // one instant.
                dateString = UiUtils.formatDate(createdAt, "dd 'TH\u00c1NG' MM/yyyy");
                timeString = UiUtils.formatDate(createdAt, "HH:mm:ss");
        }
        // Views are written only after every value has been derived, in one block under the same
        // 0x3 condition.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusDrawable);
            TextViewBindingAdapter.setText(this.dateText, dateString);
            TextViewBindingAdapter.setText(this.amountText, amountString);
            TextViewBindingAdapter.setText(this.timeText, timeString);
        }
    }
}
