/*
 * Keeps the top-up history progress bar's visibility in step with the view model's getLoading()
 * LiveData: VISIBLE while it holds true, GONE otherwise. setViewModel, invalidateAll and LiveData
 * changes set bits in mDirtyFlags (0x1 LiveData, 0x2 view model, 0x4 full refresh).
 * executeBindings takes and clears those bits, then rewrites the one bound property.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;

public class TopUpTransactionHistoryBindingImpl extends TopUpTransactionHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three views without expressions are listed by id. Slots 0 and 1, the root and
        // the progress bar, are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llParentTopUpTransactionHistory, 2);
        sViewsWithIds.put(R.id.rvTopUpTransactionHistory, 3);
        sViewsWithIds.put(R.id.tvNoData, 4);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public TopUpTransactionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 through 4, matching the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TopUpTransactionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData slot, for the loading state.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The progress bar in slot 1 is stored only here, since the base class keeps just the
        // root.
        this.mboundView1 =  (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.rlTopUpTransactionHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x4, which falls inside mask 0x7 and so forces
                // the visibility update on the next pass.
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
        // Bound through BR.historyViewModel; any other id returns false.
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
            // Bit 0x2 makes the next pass re-read getLoading() from the new view model and move
            // the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.historyViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Ignores property-level changes and marks bit 0x1 only for a whole-value change of the
        // LiveData.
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
        // Snapshots and clears the bits under the lock, so a change landing mid-pass leaves its
        // own bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel viewModel = mViewModel;
        int viewModelLoadingGetValueIsLoadingViewModelLoadingIsLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValueIsLoading = null;
        boolean viewModelLoadingGetValueIsLoadingJavaLangObjectBooleanFalse = false;

        // Every input bit is in 0x7, so any pending change re-reads the LiveData. With a null view
        // model the LiveData stays null and the value unboxes to false.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Points observer slot 0 at the LiveData just read, dropping any earlier one.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValueIsLoading = viewModelLoading.getValue();
                }


                // unbox viewModel.loading.getValue(), null reads as false
                viewModelLoadingGetValueIsLoadingJavaLangObjectBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValueIsLoading);
            if ((dirtyFlags & 0x7L) != 0) {
                // These bits land on the local copy alone and note which branch applied.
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

            // For example, loading true gives VISIBLE, while a null view model, a null LiveData or
            // a null value all give GONE.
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
