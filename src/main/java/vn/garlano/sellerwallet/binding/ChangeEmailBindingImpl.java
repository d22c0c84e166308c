/*
 * Binds the change-email layout so that taps on the submit button and the cancel icon reach the
 * current ChangeEmailActions handler. The constructor maps the layout's views into a nine-slot
 * array, hands them to the parent, builds one IndexClickListener per clickable view and calls
 * invalidateAll. That sets the full-rebind flag, and the next executeBindings pass installs both
 * listeners. After that, onItemClick reads the handler field at tap time, so setHandler only
 * records a flag and needs no view update.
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
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailActions;
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEmailEdt;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.listener.IndexClickListener;

/**
 * Implements ClickCallback so that it can be the target of its own IndexClickListener instances.
 */
public class ChangeEmailBindingImpl extends ChangeEmailBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 8 are filled from views found by these ids; slots 0 to 2 hold the root, the
        // submit button and the cancel icon, which mapBindings finds through their binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlEmailDialog, 3);
        sViewsWithIds.put(R.id.llBottomLay, 4);
        sViewsWithIds.put(R.id.viewKeyboard, 5);
        sViewsWithIds.put(R.id.edtEmailInput, 6);
        sViewsWithIds.put(R.id.tvEmailError, 7);
        sViewsWithIds.put(R.id.iLoadingOTP, 8);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ImageView cancelIcon;
    // click listener
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener submitClickListener;

    // dirty flag
    private long dirtyFlags = -1;
    public ChangeEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count, one more than the highest slot index used (8).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChangeEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , bindings[1] == null ? null : (Button) bindings[1]
                , bindings[6] == null ? null : (CustomEmailEdt) bindings[6]
                , bindings[8] == null ? null : (WalletLoading) bindings[8]
                , bindings[4] == null ? null : (LinearLayout) bindings[4]
                , bindings[3] == null ? null : (RelativeLayout) bindings[3]
                , bindings[7] == null ? null : (TextView) bindings[7]
                , bindings[5] == null ? null : (View) bindings[5]
        );
        // Clears the binding tag used to locate the submit button during mapping.
        this.submitButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cancel icon has no field in the parent, so this class keeps it for listener setup.
        this.cancelIcon = bindings[2] == null ? null : (ImageView) bindings[2];
        this.cancelIcon.setTag(null);
        setRootTag(root);
        // listeners
        this.cancelClickListener = new IndexClickListener(this, 2);
        this.submitClickListener = new IndexClickListener(this, 1);
        // Must run after the listener fields are assigned, because the rebind it requests installs
        // them on the views.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Each case copies handler into a local so the null check and the call use the same
        // reference even if setHandler runs in between; with no handler the tap is ignored, and an
        // index without a case does nothing.
        switch (index) {
            case 1: {
                        ChangeEmailActions handler = this.handler;
                        boolean haveHandler = (handler != null ? true : false);
                        if (haveHandler) {
                            handler.onSubmit(view);
                        }
                    }
                    break;
            case 2: {
                        ChangeEmailActions handler = this.handler;
                        boolean haveHandler = (handler != null ? true : false);
                        if (haveHandler) {
                            handler.onClear(view);
                        }
                    }
                    break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing: bit 2 means rebind everything, which also covers a
            // pending handler bit. Example: flags 1 become 2.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind pass has not yet consumed the recorded changes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the handler variable id is accepted; any other id returns false so the caller knows
        // the value was not taken, and a value of the wrong type fails in the cast with
        // ClassCastException.
        if (BR.changeEmailHandler == variableId) {
            setHandler((ChangeEmailActions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setHandler(@Nullable ChangeEmailActions handler) {
        this.handler = handler;
        synchronized(this) {
            // Sets bit 1 while keeping the other bits; executeBindings has no work for this bit
            // because clicks read the field directly.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.changeEmailHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during the pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Example: right after construction the flags are 2, so both listeners are installed; a
        // later setHandler leaves flags at 1 and this block is skipped.
        if ((dirtyFlags & 2L) != 0) {
            this.submitButton.setOnClickListener(this.submitClickListener);
            this.cancelIcon.setOnClickListener(this.cancelClickListener);
        }
    }

}
