/*
 * Binds a result screen from a ResultObject and a ResultListener. setResult stores the object and
 * raises bit 0x1. executeBindings then reads its date-time, title, success, try-again and
 * show-time values in one null-guarded block and pushes them to the image, the texts and the
 * visibility adapters. Three click listeners are attached once on full invalidation and forward to
 * whichever listener is current at click time. Dirty bits are shared state guarded by
 * synchronized(this) and cleared at the start of each pass.
 */
package vn.garlano.sellerwallet.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.R;

public class ResultBinding2 extends ResultBinding implements vn.garlano.sellerwallet.listener.IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the time text has an id without a bound expression. It takes slot 9 of the ten, and
        // slots 0 to 8 are views carrying binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(vn.garlano.sellerwallet.R.id.tvTime, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final View mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Bit layout: 0x1 result set, 0x2 handler set, 0x4 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ResultBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ResultBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so the ResultObject is read once per pass and not observed.
        // Changes inside it show only after setResult is called again.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );

        // The buttons and the three text views come from the base class. Their tags are cleared
        // here like the local views, and setRootTag then stores this binding on the root.
        this.mPrimaryButton.setTag(null);
        this.mSecondaryButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mMessageView.setTag(null);
        this.mCodeView.setTag(null);
        this.mTitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 3);
        mCallback13 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        mCallback12 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops a pending result bit. That is harmless, because
                // the 0x4 bit alone still passes the 0x5 mask, so the result is read again anyway.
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
        // Unknown ids return false and store nothing. A value of the wrong type fails at the cast.
        if (vn.garlano.sellerwallet.BR.result == variableId) {
            setResult((vn.garlano.sellerwallet.data.data.object.ResultObject) variable);
        }
        else if (vn.garlano.sellerwallet.BR.handler == variableId) {
            setHandler((vn.garlano.sellerwallet.data.ui.result.ResultListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(@Nullable vn.garlano.sellerwallet.data.data.object.ResultObject Result) {
        this.mResult = Result;
        synchronized(this) {
            // Bit 0x1 passes the 0x5 mask but not 0x4, so a new result refreshes the image, texts
            // and visibility without reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.result);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable vn.garlano.sellerwallet.data.ui.result.ResultListener Handler) {
        // The handler bit 0x2 drives no view update; clicks read mHandler when they happen, so a
        // new handler takes effect without rebinding.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under one lock. A setter running during the pass sets new
        // bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // result
        vn.garlano.sellerwallet.data.data.object.ResultObject result = mResult;
        // result.getDateTime()
        java.lang.String resultGetDateTime = null;
        // result.checkShowTime()
        boolean resultCheckShowTime = false;
        // result.isTryAgain()
        boolean resultIsTryAgain = false;
        // result.isSuccess()
        boolean resultIsSuccess = false;
        // result.isSuccess() ? sdds_banner_image_success : sdds_banner_image_169
        Drawable resultIsSuccessDrawable = null;
        // result.getTitle()
        java.lang.String resultGetTitle = null;


        // Mask 0x5 means result set or full invalidation. Inside this block the image is chosen:
        // the success banner when isSuccess is true and sdds_banner_image_169 otherwise, loaded
        // through AppCompatResources with the image view's own context.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null result every flag stays false and both strings stay null. The
                // failure image is then chosen, every setGoneUnless call gets false, and both
                // texts are set to null.
                if (result != null) {
                    // read result.getDateTime()
                    resultGetDateTime = result.getDateTime();
                    // read result.checkShowTime()
                    resultCheckShowTime = result.checkShowTime();
                    // read result.isTryAgain()
                    resultIsTryAgain = result.isTryAgain();
                    // read result.isSuccess()
                    resultIsSuccess = result.isSuccess();
                    // read result.getTitle()
                    resultGetTitle = result.getTitle();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(resultIsSuccess) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read result.isSuccess() ? sdds_banner_image_success : sdds_banner_image_169
            resultIsSuccessDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), resultIsSuccess ? R.drawable.sdds_banner_image_success : R.drawable.sdds_banner_image_169);
        }
        // Listeners are attached only on full invalidation: the primary button gets id 1, the
        // secondary button id 2 and the title view id 3.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mPrimaryButton.setOnClickListener(mCallback13);
            this.mSecondaryButton.setOnClickListener(mCallback12);
            this.mTitleView.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The secondary button follows isTryAgain, while mboundView4 and mboundView6 both
            // follow checkShowTime.
            vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings.setGoneUnless(this.mSecondaryButton, resultIsTryAgain);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, resultIsSuccessDrawable);
            vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings.setGoneUnless(this.mboundView4, resultCheckShowTime);
            vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings.setGoneUnless(this.mboundView6, resultCheckShowTime);
            // mMessageView shows the date-time text and mCodeView shows the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mMessageView, resultGetDateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCodeView, resultGetTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Do not execute if handler is null.
        boolean handlerJavaLangObjectNull = false;


        // A null mHandler makes any of the three clicks a no-op. Id 1 calls goHome, id 2 calls onTryAgain, id 3
        // calls onContinue.
        switch(sourceId) {
            case 1:  {

                    // handler != null
                    handlerJavaLangObjectNull = (mHandler) != (null);
                    // handler != null
                    if (handlerJavaLangObjectNull) {
                        // handler
                        mHandler.goHome(callbackArg_0);
                    }
                break;
            }
            case 2:  {

                    // handler != null
                    handlerJavaLangObjectNull = (mHandler) != (null);
                    // handler != null
                    if (handlerJavaLangObjectNull) {
                        // handler
                        mHandler.onTryAgain(callbackArg_0);
                    }
                break;
            }
            // The title view is the source of id 3, so tapping it, not a button, calls onContinue.
            case 3:  {

                    // handler != null
                    handlerJavaLangObjectNull = (mHandler) != (null);
                    // handler != null
                    if (handlerJavaLangObjectNull) {
                        // handler
                        mHandler.onContinue(callbackArg_0);
                    }
                break;
            }
        }
    }
}
