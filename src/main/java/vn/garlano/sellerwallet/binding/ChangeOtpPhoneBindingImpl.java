/*
 * Binds the OTP phone screen: it resolves the submit button, OTP input and root layout, and
 * attaches a click relay to the button. Each click goes to whichever viewModel listener is set at
 * that moment. mDirtyFlags, guarded by the instance lock, collects bit 0x2 from setViewModel and
 * bit 0x4 from invalidateAll; executeBindings takes and clears them and acts only on 0x4.
 * setVariable sends the presenter and viewModel ids to their setters.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneViewModel;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.OtpPhoneClickListener;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletEditView;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class ChangeOtpPhoneBindingImpl extends ChangeOtpPhoneBinding implements IndexClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the OTP input is located by id, into slot 2; slots 0 and 1, the root layout and the
        // button, are found by binding tags.
        sViewsWithIds.put(R.id.edtPhoneOTP, 2);
    }

    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private final View.OnClickListener mCallback;

    public ChangeOtpPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * sourceId is ignored because the only relay uses id 1. Reading the field at click time means
     * a listener set later still gets clicks, and a null listener drops the click.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // mViewModel != null
        boolean mViewModelJavaLangObjectNull = false;
        // mViewModel
        OtpPhoneClickListener mViewModel = this.mViewModel;


        mViewModelJavaLangObjectNull = (mViewModel) != (null);
        if (mViewModelJavaLangObjectNull) {


            mViewModel.onSendClick(callbackArg_0);
        }
    }

    @Override
    public void setViewModel(@Nullable OtpPhoneClickListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Set under the lock so the snapshot-and-clear in executeBindings cannot lose it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable ChangeOtpPhoneViewModel Presenter) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take and reset the pending bits in one locked step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, flags of 0x2 after setViewModel give 0x2 & 0x4 = 0, so nothing is touched;
        // onItemClick reads mViewModel itself, so the relay set by the first pass keeps working.
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(mCallback);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 0x4 only, which is the bit the next pass acts on.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The presenter id is checked first. A value of the wrong type throws ClassCastException
        // at its cast, and unknown ids return false.
        if (vn.garlano.sellerwallet.BR.presenter == variableId) {
            setPresenter((vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneViewModel) variable);
        } else if (vn.garlano.sellerwallet.BR.viewModel == variableId) {
            setViewModel((vn.garlano.sellerwallet.data.ui.change_otp_phone.OtpPhoneClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ChangeOtpPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the button, slot 2 the OTP input and slot 0 the root layout.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (WalletEditView) bindings[2]
                , (RelativeLayout) bindings[0]
        );
        // Clears the binding tags used to find these two views; the OTP input was found by id and
        // is not touched.
        this.submitButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The relay must exist before invalidateAll so the first pass can attach it.
        mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
