/*
 * Binds the escrow manager screen. The empty flag decides the content layout's visibility and,
 * along with the handler, is passed into the included EscrowManagerActionBinding; a tap on the
 * icon goes to the handler's onAddEscrowClick. Setters set dirty bits and request a rebind, and
 * executeBindings applies the changed values and then runs the nested binding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also forward to the nested binding, which keeps the two
 * in step.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;

public class FragmentEscrowManagerBindingImpl extends FragmentEscrowManagerBinding implements vn.garlano.sellerwallet.listener.IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots; the view in slot 1 (bottom layout) holds the included escrow_no_transaction
        // layout, whose binding goes into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"escrow_no_transaction"},
            new int[] {4},
            new int[] {R.layout.escrow_no_transaction});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 7 are found by id rather than by tag: packet list, history list and no-items
        // text.
        sViewsWithIds.put(R.id.rcPacketManager, 5);
        sViewsWithIds.put(R.id.rcHistoryEscrows, 6);
        sViewsWithIds.put(R.id.noItemEscrows, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout bottomLayout;
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.ImageView iconView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public FragmentEscrowManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEscrowManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the nested binding, watched as local field 0 in onFieldChange.
        // Slots map 2 to contentLayout, 4 to noTransaction, 7 to noItemText, 6 to historyList and
        // 5 to packetList.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (vn.garlano.sellerwallet.binding.EscrowManagerActionBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.contentLayout.setTag(null);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[3];
        this.iconView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone selects every branch of executeBindings, since the 0xc, 0xa and
                // 0x8 masks all contain it; the nested binding is invalidated as well.
                mDirtyFlags = 0x8L;
        }
        noTransaction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, since executeBindings runs
        // it.
        if (noTransaction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The handler is keyed by BR.escrowHandler; unknown ids return false.
        if (BR.escrowHandler == variableId) {
            setHandler((vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener) variable);
        }
        else if (BR.empty == variableId) {
            setEmpty((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 reaches executeBindings through the 0xa mask, which passes the handler on to the
        // nested binding.
        notifyPropertyChanged(BR.escrowHandler);
        super.requestRebind();
    }
    @Override
    public void setEmpty(@Nullable java.lang.Boolean Empty) {
        this.mEmpty = Empty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.empty);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The nested binding gets the same owner, so any LiveData it binds follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        noTransaction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the nested noTransaction binding; no other field is observed.
                return onNoTransactionChange((vn.garlano.sellerwallet.binding.EscrowManagerActionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNoTransactionChange(vn.garlano.sellerwallet.binding.EscrowManagerActionBinding NoTransaction, int fieldId) {
        // Only a BR.all change of the nested binding is taken. It sets bit 0x1, which no branch of
        // executeBindings tests, though it still makes hasPendingBindings true.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // localize variables for thread safety
        // handler
        vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // A tap with no handler set is dropped; callbackId is not checked because only one
        // listener, id 1, exists.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onAddEscrowClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // empty
        java.lang.Boolean empty = mEmpty;
        // handler
        vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerListener handler = mHandler;
        // empty != null
        boolean emptyJavaLangObjectNull = false;
        // unboxed empty
        boolean emptyBoolean = false;



        // A null empty unboxes to false here, but setEnabledFlag still receives the raw Boolean,
        // null included.
        emptyJavaLangObjectNull = (empty) != (null);
        if (emptyJavaLangObjectNull) {
            // read unboxed empty
            emptyBoolean = androidx.databinding.ViewDataBinding.safeUnbox(empty);
        }
        // Mask 0xc is an empty change (0x4) or a full invalidation (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

                vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings.setGoneUnless(this.contentLayout, emptyBoolean);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.noTransaction.setEnabledFlag(empty);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.noTransaction.setManager(handler);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.iconView.setOnClickListener(clickCallback);
        }
        // Runs the nested binding after its inputs are set, so it binds the new enabled flag and
        // manager in this same pass.
        executeBindingsOn(noTransaction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noTransaction
        flag 1 (0x2L): handler
        flag 2 (0x4L): empty
        flag 3 (0x8L): null
    flag mapping end*/
}
