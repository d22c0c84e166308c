/*
 * Binds the four home buttons to one ClickListener each, and routes every click to the matching
 * method of the current HomeClickListener. Each listener carries a numeric source id that
 * handleClick switches on. Pending work is tracked in mDirtyFlags under synchronized(this):
 * setViewModel and invalidateAll set bits and request a rebind, and executeBindings takes and
 * clears them. Listeners are attached only when the invalidate-all bit is set. A click that
 * arrives while no listener is set does nothing.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding implements vn.garlano.video_sku_sdk.ui.listener.ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.buttonId, 5);
        sViewsWithIds.put(R.id.videoView, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListenerOne;
    @Nullable
    private final android.view.View.OnClickListener clickListenerTwo;
    @Nullable
    private final android.view.View.OnClickListener clickListenerThree;
    @Nullable
    private final android.view.View.OnClickListener clickListenerFour;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 7 slots, one for each index the private constructor reads, 0
        // through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.VideoView) bindings[6]
            );
        // Clears each captured view's tag once the view is held in a field.
        this.pickVideoButton.setTag(null);
        this.playButton.setTag(null);
        this.recordButton.setTag(null);
        this.openRecorderButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerOne = new vn.garlano.video_sku_sdk.ui.listener.ClickListener(this, 3);
        clickListenerTwo = new vn.garlano.video_sku_sdk.ui.listener.ClickListener(this, 4);
        clickListenerThree = new vn.garlano.video_sku_sdk.ui.listener.ClickListener(this, 1);
        clickListenerFour = new vn.garlano.video_sku_sdk.ui.listener.ClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 viewModel bit. executeBindings
                // tests only 0x2 anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id other than BR.homeViewModel is rejected with false. A value that is not
        // a HomeClickListener throws ClassCastException when it is cast.
        boolean variableSet = true;
        // This binding answers to BR.homeViewModel, not BR.viewModel. Setting BR.viewModel on
        // it returns false.
        if (BR.homeViewModel == variableId) {
            setViewModel((vn.garlano.video_sku_sdk.ui.home.HomeClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable vn.garlano.video_sku_sdk.ui.home.HomeClickListener ViewModel) {
        // handleClick reads this field at click time, so the new listener works without rebinding.
        // The 0x1 bit set below is never tested by executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeViewModel);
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
            // Taking and clearing the flags under the lock means a setter that runs during binding
            // marks bits for the next pass, and those bits are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only a full invalidation attaches listeners. A viewModel change alone (0x1) needs none,
        // because the ClickListener objects call back into this binding rather than into the view
        // model directly.
        if ((dirtyFlags & 0x2L) != 0) {

            this.pickVideoButton.setOnClickListener(clickListenerThree);
            this.playButton.setOnClickListener(clickListenerTwo);
            this.recordButton.setOnClickListener(clickListenerFour);
            this.openRecorderButton.setOnClickListener(clickListenerOne);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        vn.garlano.video_sku_sdk.ui.home.HomeClickListener viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel is copied to a local once, so the null check and the call use the same
        // reference even if setViewModel runs meanwhile. A sourceId outside 1 to 4 matches no case
        // and is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onPickVideoClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onRecordClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onOpenRecorderClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onPlayClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
