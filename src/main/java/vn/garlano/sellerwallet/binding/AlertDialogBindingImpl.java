/*
 * Keeps pending work in mDirtyFlags, guarded by the instance lock: setAlert sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits and acts only on 0x2,
 * which attaches the click relay to the confirm button. The listener itself is never copied into a
 * view; it is looked up at click time.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialogListener;
import vn.garlano.sellerwallet.listener.IndexClickListener;

/**
 * Routes the confirm button's click to the alert listener. This class is its own ClickCallback, so
 * clicks arrive in onItemClick.
 */
public class AlertDialogBindingImpl extends AlertDialogBinding implements IndexClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings reports true during construction until
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final Button confirmButton;
    @Nullable
    private final View.OnClickListener mCallback;

    public AlertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views, slot 0 the root card and slot 1 the button; with no id
        // table and no includes, both are found by their binding tags.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * sourceId is not read, because this binding creates only one relay, with id 1. mAlert is read
     * at click time, so a listener set after binding still gets clicks, and a click with no
     * listener set is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // alert != null
        boolean alertJavaLangObjectNull = false;
        // alert
        AlertDialogListener alert = this.mAlert;


        alertJavaLangObjectNull = (alert) != (null);
        if (alertJavaLangObjectNull) {


            alert.onAlertClick(callbackArg_0);
        }
    }

    @Override
    public void setAlert(@Nullable AlertDialogListener alert) {
        this.mAlert = alert;
        synchronized (this) {
            // The lock pairs with the snapshot-and-clear in executeBindings, so a bit set while
            // bindings run is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(vn.garlano.sellerwallet.BR.alert);
        // Schedules a binding pass; that pass ignores bit 0x1, because onItemClick reads mAlert
        // directly.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take the pending bits and reset them in one locked step; bits set afterwards wait for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The relay is attached only on a full invalidation, which the constructor triggers once.
        // The relay object never changes, so later listener changes need no rewiring.
        if ((dirtyFlags & 0x2L) != 0) {

            this.confirmButton.setOnClickListener(mCallback);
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
            // Replaces the bits instead of OR-ing them. For example, 0x1 left by setAlert becomes
            // 0x2, and the next pass still reattaches the relay.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the alert id is accepted, and any other id returns false; a value of the wrong type
        // under that id throws ClassCastException at the cast.
        if (vn.garlano.sellerwallet.BR.alert == variableId) {
            setAlert((vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialogListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private AlertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the binding tag that mapBindings used to locate the view.
        this.cardView.setTag(null);
        this.confirmButton = (android.widget.Button) bindings[1];
        this.confirmButton.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Created before invalidateAll so the first binding pass has a relay to attach.
        mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
