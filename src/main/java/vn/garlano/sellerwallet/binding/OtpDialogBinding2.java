/*
 * Binds the phone-OTP bottom sheet: it wires three click listeners once and routes clicks to the
 * current PhoneOtpListener. setHandler stores the handler and raises a dirty bit under
 * synchronized(this). executeBindings consumes the bits and attaches the listeners only on a full
 * invalidation. Because onItemClick reads mPhoneHandler at click time, swapping the handler needs
 * no view change.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OtpDialogBinding2 extends BottomSheetOtpPhoneBinding implements vn.garlano.sellerwallet.listener.IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions get fixed slots 4 to 13, so the constructor
        // can hand them to the base class. Slots 0 to 3 are the root frame, the button and the two
        // image views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.rlOtpDialog, 4);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.llBottomLay, 5);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.viewKeyboard, 6);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.layoutInputOTP, 7);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.tvPhoneOTP, 8);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.otpView, 9);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.tvError, 10);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.layoutInputPhone, 11);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.edtPhoneOTP, 12);
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.iLoadingOTP, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bit layout: 0x2 handler set, 0x4 full invalidation. setState sets no bit.
     */
    private long mDirtyFlags = -1L;

    public OtpDialogBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OtpDialogBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (vn.garlano.sellerwallet.data.ui.custom_view.CustomEditText) bindings[12]
            , (vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            );

        // These calls clear the tags that inflation left for mapBindings. The root view gets this
        // binding as its tag instead.
        this.mConfirmButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 3);
        mCallback1 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        mCallback3 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 2);
        // Sets the full-invalidation bit so the first pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending handler bit. Nothing is lost, because the
                // handler bit updates no view.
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
        // An unknown id returns false with nothing stored. A state value is accepted, but setState
        // keeps nothing.
        if (vn.garlano.sellerwallet.BR.state == variableId) {
            setState((vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpViewModel) variable);
        }
        else if (vn.garlano.sellerwallet.BR.phoneHandler == variableId) {
            setHandler((vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpViewModel State) {
        // the state is not used by any binding expression of this layout
    }
    @Override
    public void setHandler(@Nullable vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpListener Handler) {
        this.mPhoneHandler = Handler;
        synchronized(this) {
            // Bit 0x2 is never tested in executeBindings, so this requests a pass that changes no
            // view. The new handler is read directly when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.phoneHandler);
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
        // Listeners are attached only on a full invalidation; later handler changes skip this
        // block. The confirm button gets id 1, mboundView2 gets id 2 and mboundView3 gets id 3.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mConfirmButton.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback3);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Do not execute if handler is null.
        boolean handlerJavaLangObjectNull = false;


        // Each case checks mPhoneHandler for null first, so a click before setHandler does
        // nothing. Ids 2 and 3 both call onCancelClick, so both image views act as cancel.
        switch(sourceId) {
            case 1:  {

                    // handler != null
                    handlerJavaLangObjectNull = (mPhoneHandler) != (null);
                    // handler != null
                    if (handlerJavaLangObjectNull) {
                        // handler
                        mPhoneHandler.onConfirmClick(callbackArg_0);
                    }
                break;
            }
            case 2:  {

                    // handler != null
                    handlerJavaLangObjectNull = (mPhoneHandler) != (null);
                    // handler != null
                    if (handlerJavaLangObjectNull) {
                        // handler
                        mPhoneHandler.onCancelClick(callbackArg_0);
                    }
                break;
            }
            case 3:  {

                    // handler != null
                    handlerJavaLangObjectNull = (mPhoneHandler) != (null);
                    // handler != null
                    if (handlerJavaLangObjectNull) {
                        // handler
                        mPhoneHandler.onCancelClick(callbackArg_0);
                    }
                break;
            }
        }
    }
}
