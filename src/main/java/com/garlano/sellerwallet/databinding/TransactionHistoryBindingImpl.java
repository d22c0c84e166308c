/*
 * Shows or hides a progress bar on the transaction history screen according to the view model's
 * loading LiveData. setViewModel and changes to that LiveData only set dirty bits and request a
 * rebind. executeBindings then takes the bits, registers the current loading LiveData in slot 0,
 * and sets the bar VISIBLE while the value is true and GONE otherwise.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;

public class TransactionHistoryBindingImpl extends TransactionHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llParentWithDrawTransactionHistory, 2);
        sViewsWithIds.put(R.id.rvAllTransactionHistory, 3);
        sViewsWithIds.put(R.id.tvNoData, 4);
    }
    /**
     * Dirty bits are 0x1 loading LiveData, 0x2 view model and 0x4 full rebind. The starting -1
     * marks everything pending until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public TransactionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots. The ids in sViewsWithIds fill slots 2 to 4, and the constructor
        // takes the root in slot 0 as transferLayout and slot 1 as the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransactionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single LiveData slot used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.transferLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits. 0x4 alone is enough because the only mask in
                // executeBindings, 0x7, contains it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The variable id is BR.transactionHistoryViewModel. Setting BR.viewModel on this
        // binding returns false and changes nothing.
        if (BR.transactionHistoryViewModel == variableId) {
            setViewModel((com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch loading from the new view model and move the
            // LiveData registration over to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.transactionHistoryViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. Any other slot returns false and requests no
                // rebind.
                return onLoadingFieldChange((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingFieldChange(androidx.lifecycle.LiveData<java.lang.Boolean> ObjectLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands during the pass sets new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> loading = null;
        int androidxDatabindingViewDataBindingSafeUnboxLoadingGetValueViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingGetValue = false;
        com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.loading
                        loading = viewModel.getLoading();
                    }
                    // Registering on every pass lets slot 0 follow whichever LiveData the current
                    // view model returns. A null view model puts null in the slot and the bar ends
                    // up GONE.
                    updateLiveDataRegistration(0, loading);

                    if (loading != null) {
                        // read safeUnbox(viewModel.loading.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(loading.getValue());
                    }


            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLoadingGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxLoadingGetValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Trace: loading true gives VISIBLE. Loading false, a null value, a null LiveData or a
            // null view model all unbox to false and give GONE.
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLoadingGetValueViewGONEViewVISIBLE);
        }
    }
}
