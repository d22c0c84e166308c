/*
 * Binds the phone number confirmation screen to a VerifyAccountViewModel. The send-code button's
 * background, enabled state and text color follow the model's loading LiveData, and the progress
 * bar's visibility follows its progress LiveData. executeBindings registers progress as local
 * field 0 and loading as local field 1, so a change in either reaches onFieldChange, sets its
 * dirty bit and requests another bind. Dirty bits are 1 for progress, 2 for loading, 4 for a
 * replaced model and 8 for invalidate-all. Masks 13 and 14 choose which of the two view groups is
 * rewritten.
 */
package com.garlano.sellerwallet.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.otp.viewmodel.VerifyAccountViewModel;

public class PhoneNumberConfirmBinding extends PhoneNumberConfirmBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;

    /**
     * All bits start set, and the constructor's invalidateAll then replaces them with 8.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 3 to 10 are found by view id; slots 0 to 2 (root, send-code button, progress bar)
        // are the views the layout tags for binding.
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

    public PhoneNumberConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, because the highest index read is 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Reached for local field 1, the loading LiveData. Only a whole-object change (BR._all) sets
     * bit 2 and returns true, which leads to a rebind.
     */
    private boolean onEnabledChanged(LiveData<Boolean> model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local field 0, the progress LiveData; a whole-object change sets bit 1.
     */
    private boolean onLoadingChanged(LiveData<Boolean> model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable VerifyAccountViewModel viewModel) {
        this.model = viewModel;
        synchronized (this) {
            // Bit 4 lies inside both masks 13 and 14, so a new model refreshes both the progress
            // bar and the button.
            this.mDirtyFlags |= 4L;
        }
        super.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        VerifyAccountViewModel model = this.model;
        Drawable confirmBackground = null;
        boolean buttonEnabled = false;
        int progressVisibility;
        int buttonTextColor;

        // Mask 15 covers all four input bits; when none is set, nothing is computed and both
        // writes below are skipped.
        long dirtyFlag = dirtyFlags & 15L;
        if (dirtyFlag != 0L) {
            // 13 is bits 1, 4 and 8: the progress LiveData changed, the model changed, or a full
            // rebind was requested.
            long dirtyFlag2 = dirtyFlags & 13L;
            if (dirtyFlag2 != 0L) {
                LiveData<Boolean> isProgress;
                if (model != null) {
                    isProgress = model.getProgress();
                } else {
                    isProgress = null;
                }

                // Re-registers local field 0 against the current model's progress LiveData, so a
                // newly set model's LiveData is the one observed.
                this.updateLiveDataRegistration(0, isProgress);
                // safeUnbox turns a missing LiveData or a null value into false, so the progress
                // bar is hidden until the value is true.
                boolean showProgress = ViewDataBinding.safeUnbox(isProgress != null ? isProgress.getValue() : null);

                if (dirtyFlag2 != 0L) {
                    if (showProgress) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                // 8 is View.GONE and 0 is View.VISIBLE.
                if (!showProgress) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
            } else {
                // Never written: when this branch runs, the mask 13 check below also fails.
                progressVisibility = 0;
            }

            // 14 is bits 2, 4 and 8: the loading LiveData changed, the model changed, or a full
            // rebind was requested.
            long dirtyFlag3 = dirtyFlags & 14L;
            if (dirtyFlag3 != 0L) {
                LiveData<Boolean> isLoadingVar;
                if (model != null) {
                    isLoadingVar = model.getLoading();
                } else {
                    isLoadingVar = null;
                }

                // Local field 1 observes the loading LiveData; its changes come back through
                // onFieldChange case 1.
                this.updateLiveDataRegistration(1, isLoadingVar);
                boolean isLoading = ViewDataBinding.safeUnbox(isLoadingVar != null ? isLoadingVar.getValue() : null);

                if (dirtyFlag3 != 0L) {
                    if (isLoading) {
                        dirtyFlags |= 32L | 128L | 2048L;
                    } else {
                        dirtyFlags |= 16L | 64L | 1024L;
                    }
                }

                // While loading, the button is disabled and gets the send-again background and
                // gray text. Otherwise it is enabled and gets the send-code background and the
                // wallet-balance gray. Example: a value of true gives enabled false, background
                // bg_bt_send_code_again_phone_number_confirm_otp and color grayTextSendCodeAgain.
                buttonEnabled = !isLoading;
                confirmBackground = AppCompatResources.getDrawable(this.btSendCode.getContext(), isLoading ? R.drawable.bg_bt_send_code_again_phone_number_confirm_otp : R.drawable.bg_bt_send_code_phone_number_confirm_otp);
                AppCompatButton button;
                int textColorRes;
                if (isLoading) {
                    button = this.btSendCode;
                    textColorRes = R.color.grayTextSendCodeAgain;
                } else {
                    button = this.btSendCode;
                    textColorRes = R.color.grayTextWalletBalance;
                }

                // Resolves the color resource against the button's context into a color int.
                buttonTextColor = ViewDataBinding.getColorFromResource(button, textColorRes);
            } else {
                // Placeholder only: the mask 14 check below skips the button when this branch
                // runs.
                buttonTextColor = 0;
            }
        } else {
            buttonTextColor = 0;
            progressVisibility = 0;
        }

        // Example: if only the progress LiveData changed, dirtyFlags is 1. 1 & 14 is 0, so the
        // button is left untouched, while 1 & 13 is 1, so the progress bar is updated.
        if ((dirtyFlags & 14L) != 0L) {
            ViewBindingAdapter.setBackground(this.btSendCode, confirmBackground);
            this.btSendCode.setEnabled(buttonEnabled);
            this.btSendCode.setTextColor(buttonTextColor);
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside masks 13 and 14, so both view groups are rebuilt.
            this.mDirtyFlags = 8L;
        }
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration; any other index reports no
     * change.
     */
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onLoadingChanged((LiveData)observable, fieldId);
            case 1:
                return this.onEnabledChanged((LiveData)observable, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only BR.viewModel is accepted; other ids return false, and a value of another type fails the
     * cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setModel((VerifyAccountViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private PhoneNumberConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two LiveData registrations made in executeBindings.
        super(bindingComponent, root, 2, (AppCompatButton) bindings[10], (AppCompatButton) bindings[1], (AppCompatEditText) bindings[5],
                (AppCompatEditText) bindings[7], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[3],
                (RelativeLayout) bindings[6], (RelativeLayout) bindings[4], (AppCompatTextView) bindings[9]);
        // Clears the tag the layout used to mark each of these views for binding.
        this.btSendCode.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Requests the first bind, so the button and progress bar reflect the model's state as
        // soon as one is set.
        invalidateAll();
    }
}
