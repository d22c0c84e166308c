/*
 * Drives the phone-number OTP layout from UpdateOtpPhoneViewModel: the send-code button's
 * background, text color and enabled state follow the LiveData returned by getLoading(), and the
 * progress bar's visibility follows the LiveData returned by getProgress(). setViewModel,
 * invalidateAll and the LiveData callbacks in onFieldChange record changes as bits in mDirtyFlags.
 * requestRebind later runs executeBindings, which snapshots and clears those bits and updates only
 * the views whose mask matches. Bit 0x1 is the button LiveData, 0x2 the progress LiveData, 0x4 the
 * view model and 0x8 a full refresh.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;

public class PhoneNumberOtpBindingImpl extends PhoneNumberOtpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to their slot in the bindings array. Slots 0 to 2 (root, send-code
        // button, progress bar) are absent because they carry binding expressions and are found by
        // their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackWalletBalance, 3);
        sViewsWithIds.put(R.id.rllParent, 4);
        sViewsWithIds.put(R.id.etInputPhoneNumber, 5);
        sViewsWithIds.put(R.id.llInputOTPCode, 6);
        sViewsWithIds.put(R.id.etOtpCode, 7);
        sViewsWithIds.put(R.id.ivAlert, 8);
        sViewsWithIds.put(R.id.tvMsgError, 9);
        sViewsWithIds.put(R.id.btConfirm, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The progress bar in slot 2 is kept here because the base class stores only the button, and
     * executeBindings sets its visibility.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public PhoneNumberOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, indices 0 to 10, matching the highest slot 10 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PhoneNumberOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: 0 for the button state and 1 for the
        // progress state, matching onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        // The binding tags used to locate these views are cleared once the views have been found.
        this.btSendCode.setTag(null);
        this.mboundView0 =  (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 =  (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views reflect the view model, or its null defaults,
        // right after inflation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than OR-ing it resets any earlier bits. Because 0x8 lies in
                // both masks 0xd and 0xe, the next executeBindings refreshes both the button and
                // the progress bar.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set only by invalidateAll, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.phoneViewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.phoneViewModel == variableId) {
            setViewModel((com.garlano.sellerwallet.otp.viewmodel.UpdateOtpPhoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlano.sellerwallet.otp.viewmodel.UpdateOtpPhoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model re-reads both LiveData objects and
            // re-registers the observers on them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.phoneViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the button LiveData
        // and 1 for the progress LiveData. Anything else is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSendCodeDisabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSendCodeDisabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSendCodeDisabled, int fieldId) {
        // Only a whole-value change (BR._all) marks the button bit, and returning true asks the
        // framework to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Same pattern for the progress LiveData, marking bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change arriving while this method
        // runs sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlano.sellerwallet.otp.viewmodel.UpdateOtpPhoneViewModel viewModel = mViewModel;
        int viewModelSendCodeDisabledTextColor = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.Boolean viewModelSendCodeDisabledGetValue = null;
        android.graphics.drawable.Drawable viewModelSendCodeDisabledBackground = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSendCodeDisabled = null;
        boolean viewModelSendCodeDisabledNot = false;
        boolean viewModelSendCodeDisabledSafeUnbox = false;
        boolean viewModelLoadingSafeUnbox = false;

        // 0xf covers the four input bits. For example, flags 0x1 pass mask 0xd but not 0xe, so
        // only the button block runs, while 0x4 or 0x8 pass both masks.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.sendCodeDisabled
                    viewModelSendCodeDisabled = viewModel.getLoading();
                }
                // Keeps observer slot 0 on the LiveData just read, so a swapped view model does
                // not leave the button listening to the old one; a null viewModel passes null
                // here.
                updateLiveDataRegistration(0, viewModelSendCodeDisabled);


                if (viewModelSendCodeDisabled != null) {
                    // read viewModel.sendCodeDisabled.getValue()
                    viewModelSendCodeDisabledGetValue = viewModelSendCodeDisabled.getValue();
                }


                // unbox viewModel.sendCodeDisabled.getValue(), null reads as false
                viewModelSendCodeDisabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSendCodeDisabledGetValue);
                if ((dirtyFlags & 0xdL) != 0) {
                    // These extra bits go into the local copy only and record which branch was
                    // taken; they do not reach mDirtyFlags.
                    if(viewModelSendCodeDisabledSafeUnbox) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.sendCodeDisabled.getValue() ? @drawable/bg_bt_send_code_again_phone_number_confirm_otp : @drawable/bg_bt_send_code_phone_number_confirm_otp
                viewModelSendCodeDisabledBackground = viewModelSendCodeDisabledSafeUnbox ? androidx.appcompat.content.res.AppCompatResources.getDrawable(btSendCode.getContext(), R.drawable.bg_bt_send_code_again_phone_number_confirm_otp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(btSendCode.getContext(), R.drawable.bg_bt_send_code_phone_number_confirm_otp);
                // read viewModel.sendCodeDisabled.getValue() ? @color/grayTextSendCodeAgain : @color/grayTextWalletBalance
                viewModelSendCodeDisabledTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(btSendCode, viewModelSendCodeDisabledSafeUnbox ? R.color.grayTextSendCodeAgain : R.color.grayTextWalletBalance);
                // read !viewModel.sendCodeDisabled.getValue()
                viewModelSendCodeDisabledNot = !viewModelSendCodeDisabledSafeUnbox;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getProgress();
                }
                // Slot 1 follows the LiveData from getProgress(), which drives only the progress
                // bar.
                updateLiveDataRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // unbox viewModel.loading.getValue(), null reads as false
                viewModelLoadingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if ((dirtyFlags & 0xeL) != 0) {
                    if(viewModelLoadingSafeUnbox) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.loading.getValue() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingSafeUnbox ? View.VISIBLE : View.GONE;
            }
        }
        // Views are written only when their mask matched above; otherwise the defaults set at the
        // top of the method would overwrite them.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btSendCode, viewModelSendCodeDisabledBackground);
            // Enabled is the negation of the value, so true both greys out and disables the
            // button, while a missing view model unboxes to false and leaves it enabled.
            this.btSendCode.setEnabled(viewModelSendCodeDisabledNot);
            this.btSendCode.setTextColor(viewModelSendCodeDisabledTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sendCodeDisabled
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.sendCodeDisabled.getValue() ? background again : background
        flag 5 (0x20L): viewModel.sendCodeDisabled.getValue() ? background again : background
        flag 6 (0x40L): viewModel.sendCodeDisabled.getValue() ? grayTextSendCodeAgain : grayTextWalletBalance
        flag 7 (0x80L): viewModel.sendCodeDisabled.getValue() ? grayTextSendCodeAgain : grayTextWalletBalance
        flag 8 (0x100L): !viewModel.sendCodeDisabled.getValue()
        flag 9 (0x200L): !viewModel.sendCodeDisabled.getValue()
        flag 10 (0x400L): viewModel.loading.getValue() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.loading.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
