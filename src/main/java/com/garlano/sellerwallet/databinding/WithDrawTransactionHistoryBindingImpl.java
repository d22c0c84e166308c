/*
 * Shows or hides the withdraw history progress bar from the view model's getLoading() LiveData,
 * visible only while it holds true. Bits in mDirtyFlags record what changed: 0x1 the LiveData
 * value, 0x2 a new view model, 0x4 a full refresh. setViewModel, invalidateAll and onFieldChange
 * set these bits, and executeBindings consumes them and applies the visibility.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;

public class WithDrawTransactionHistoryBindingImpl extends WithDrawTransactionHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids listed here are the views with no binding expression. The root (slot 0) and the
        // progress bar (slot 1) are located by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llParentWithDrawTransactionHistory, 2);
        sViewsWithIds.put(R.id.rvWithDrawTransactionHistory, 3);
        sViewsWithIds.put(R.id.tvNoData, 4);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public WithDrawTransactionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WithDrawTransactionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observed LiveData slot, used for the loading state.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Slot 1's progress bar is held privately because the base class exposes only the root.
        this.mboundView1 =  (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.rlWithDrawTransactionHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR clears earlier bits. Since 0x4 is inside mask 0x7, the
                // following pass rewrites the visibility.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.historyViewModel is rejected with false.
        if (BR.historyViewModel == variableId) {
            setViewModel((com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 causes the next pass to fetch getLoading() from the new view model and
            // re-register the observer on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.historyViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered LiveData; unknown slots yield false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Reacts only to BR._all, setting bit 0x1 and returning true so that a rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the bits together under the lock keeps a change that arrives
        // during this pass from being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel viewModel = mViewModel;
        int viewModelLoadingGetValueIsLoadingViewModelLoadingIsLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValueIsLoading = null;
        boolean viewModelLoadingGetValueIsLoadingJavaLangObjectBooleanFalse = false;

        // Mask 0x7 holds all three input bits, so any pending change reaches here. A null view
        // model leaves the LiveData null, and its value then unboxes to false.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Moves observer slot 0 onto the LiveData just read, releasing the previous one.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValueIsLoading = viewModelLoading.getValue();
                }


                // unbox viewModel.loading.getValue(), null reads as false
                viewModelLoadingGetValueIsLoadingJavaLangObjectBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValueIsLoading);
            if ((dirtyFlags & 0x7L) != 0) {
                // The branch bits are written to the local copy only.
                if(viewModelLoadingGetValueIsLoadingJavaLangObjectBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                viewModelLoadingGetValueIsLoadingViewModelLoadingIsLoadingViewVISIBLEViewGONE = viewModelLoadingGetValueIsLoadingJavaLangObjectBooleanFalse ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, a true value shows the bar, while false, null or a missing view model
            // hides it with GONE.
            this.mboundView1.setVisibility(viewModelLoadingGetValueIsLoadingViewModelLoadingIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.loading.getValue() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.loading.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
