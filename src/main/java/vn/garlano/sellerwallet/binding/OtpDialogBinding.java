/*
 * The class's existing comment says what it binds. Here is how it works. The static table assigns
 * layout ids to slots 4 to 13 of the mapped-views array, and the constructor feeds those views
 * into the superclass. Three IndexClickListener instances carry source ids 1 (continue/resend), 2
 * (close) and 3 (back). The constructor's invalidateAll sets dirty flag 0x2, and executeBindings
 * attaches those listeners only when that flag is set. onItemClick reads mListener at click time
 * and switches on the source id, so a listener set later still receives clicks without another
 * rebind.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.listener.IndexClickListener;
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEditText;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexListener;

/**
 * Binds an OTP bottom sheet whose resend, close and back views route clicks to a
 * LinkEvrevexListener.
 */
public class OtpDialogBinding  extends LinkEvrevexBottomSheetBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry no binding expression are found by id and placed in fixed slots 4 to
        // 13. Slots 0 to 3 hold the root and the three tagged views (continue button, close and
        // back icons).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlOtpDialog, 4);
        sViewsWithIds.put(R.id.llBottomLay, 5);
        sViewsWithIds.put(R.id.viewKeyboard, 6);
        sViewsWithIds.put(R.id.layoutInputOTP, 7);
        sViewsWithIds.put(R.id.tvPhoneOTP, 8);
        sViewsWithIds.put(R.id.otpView, 9);
        sViewsWithIds.put(R.id.tvError, 10);
        sViewsWithIds.put(R.id.layoutInputPhone, 11);
        sViewsWithIds.put(R.id.edtPhoneOTP, 12);
        sViewsWithIds.put(R.id.iLoadingLink, 13);
    }
    // views
    @NonNull
    private final FrameLayout mRootView;
    @NonNull
    private final ImageView mCloseButton;
    @NonNull
    private final ImageView mBackButton;
    @Nullable
    private final View.OnClickListener mBackClickListener;
    // listeners
    @Nullable
    private final View.OnClickListener mResendClickListener;
    @Nullable
    private final View.OnClickListener mCloseClickListener;

    public OtpDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 covers slots 0 to 13. It must grow if another view is added to
        // either group.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OtpDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts is the order of the superclass constructor's parameters. For
        // example, bindings[1] is the button that later receives the resend listener, and
        // bindings[12] is the phone input.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (CustomEditText) bindings[12]
            , (WalletLoading) bindings[13]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[5]
            , (OtpView) bindings[9]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (View) bindings[6]
            );
        // mapBindings finds tagged views through their binding tags. Clearing each tag afterwards
        // leaves the tag free for other uses.
        this.continueButton.setTag(null);
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        this.mCloseButton = (ImageView) bindings[2];
        this.mCloseButton.setTag(null);
        this.mBackButton = (ImageView) bindings[3];
        this.mBackButton.setTag(null);
        setRootTag(root);
        // listeners
        mBackClickListener = new IndexClickListener(this, 3);
        mResendClickListener = new IndexClickListener(this, 1);
        mCloseClickListener = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces all bits instead of OR-ing, so any pending 0x1 is
                // dropped. Flag 0x2 alone is the flag that makes executeBindings attach the click
                // listeners.
                mDirtyFlags = 0x2l;
        }
        // Schedules executeBindings rather than running it at once, so several changes in a row
        // collapse into one pass.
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
        // Only BR.listener is accepted. Any other variable id returns false, so a generic caller
        // can tell that the variable does not belong to this layout.
        if (BR.listener == variableId) {
            setListener((LinkEvrevexListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable LinkEvrevexListener mHandler) {
        this.mListener = mHandler;
        synchronized(this) {
            // Flag 0x1 marks the listener as changed. Nothing in executeBindings reads it, because
            // onItemClick looks up mListener on every click.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while
            // bindings run sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached only on a 0x2 pass, that is, after invalidateAll. A pass
        // caused only by setListener leaves the existing listeners in place.
        if ((dirtyFlags & 0x2l) != 0) {

            this.continueButton.setOnClickListener(mResendClickListener);
            this.mCloseButton.setOnClickListener(mCloseClickListener);
            this.mBackButton.setOnClickListener(mBackClickListener);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View view) {
        // localize variables for thread safety
        // mHandler != null
        boolean mHandlerJavaLangObjectNull = false;
        // mHandler
        LinkEvrevexListener mHandler = this.mListener;

        // Close (2) and back (3) both end in onCancelClick, and resend (1) ends in onResendClick.
        // While mListener is null, every click is silently ignored.
        switch(sourceId) {
            case 2: {

                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {

                    mHandler.onCancelClick(view);
                }
                break;
            }
            case 3: {

                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {

                    mHandler.onCancelClick(view);
                }
                break;
            }
            case 1: {

                mHandlerJavaLangObjectNull = (mHandler) != (null);
                if (mHandlerJavaLangObjectNull) {

                    mHandler.onResendClick(view);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes 0 local fields, so no
        // field change ever forces a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): mHandler
        flag 1 (0x2l): null
    flag mapping end*/
}
