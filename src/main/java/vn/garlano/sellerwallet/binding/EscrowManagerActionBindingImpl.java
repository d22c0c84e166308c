/*
 * Binds one button inside a LinearLayout to a listener and a flag. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later copies and clears those
 * bits under the lock and updates only the views whose bits are set. Clicks go through the single
 * IndexClickListener to onItemClick, which reads the listener at click time.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.BR;

public class EscrowManagerActionBindingImpl extends EscrowManagerActionBinding implements vn.garlano.sellerwallet.listener.IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public EscrowManagerActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views from the layout: index 0 is the root LinearLayout and
        // index 1 is the button passed up as actionButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EscrowManagerActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        // Clearing the tags removes the markers the layout used to locate bound views, so the
        // views' tags are free once mapping is done.
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        // Starts with the full-refresh bit, so the first executeBindings attaches the click
        // listener and applies the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means refresh everything. It replaces the flags rather than OR-ing into
                // them, which drops the single-variable bits that a full refresh covers anyway.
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
        // Returns false for any id other than manager and enabledFlag, so a caller can tell that
        // the variable does not belong to this layout.
        if (BR.manager == variableId) {
            setManager((vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener) variable);
        }
        else if (BR.enabledFlag == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManager(@Nullable vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener Manager) {
        this.mManager = Manager;
        synchronized(this) {
            // Bit 0x1 marks the listener. executeBindings has no step for it because onItemClick
            // reads mManager again on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.manager);
        super.requestRebind();
    }
    @Override
    public void setEnabledFlag(@Nullable java.lang.Boolean EnabledFlag) {
        this.mEnabledFlag = EnabledFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enabledFlag);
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
        java.lang.Boolean enabledFlag = mEnabledFlag;
        boolean enabledFlagNot = false;

        // Mask 0x6 is the flag bit 0x2 or the full-refresh bit 0x4. safeUnbox turns a null flag
        // into false, so a null flag gives enabledFlagNot = true, the same as false.
        if ((dirtyFlags & 0x6L) != 0) {
                // read !enabledFlag
                enabledFlagNot = !androidx.databinding.ViewDataBinding.safeUnbox(enabledFlag);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object is created once in the constructor, so it is attached only on a
            // full refresh.
            this.actionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the negated flag: a true flag gives false, and a false or null flag gives
            // true.
            vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings.setGoneUnless(this.mboundView0, enabledFlagNot);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // manager != null
        boolean managerJavaLangObjectNull = false;
        // manager
        vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener manager = mManager;


        // A null listener makes the click do nothing. The int index is not read because this
        // layout has a single clickable view.
        managerJavaLangObjectNull = (manager) != (null);
        if (managerJavaLangObjectNull) {



            manager.onUnescrowClick(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
