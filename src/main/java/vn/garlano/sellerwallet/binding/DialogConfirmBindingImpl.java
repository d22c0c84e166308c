/*
 * Binds the confirm dialog's message text and its two buttons. Setters store a value, set its
 * dirty bit and request a rebind; executeBindings later takes the bits and writes only the views
 * they select. The buttons get fixed IndexClickListener objects once, and clicks come back through
 * onItemClick, which reads mHandler at click time, so swapping the handler needs no view update.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class DialogConfirmBindingImpl extends DialogConfirmBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final CardView rootCard;
    @NonNull
    private final TextView messageText;
    @NonNull
    private final Button negativeButton;
    @NonNull
    private final Button positiveButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    @Nullable
    private final android.view.View.OnClickListener clickCallback1;

    public DialogConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots from the root: 0 card, 1 message, 2 negative button, 3
        // positive button. Both lookup tables are null, so no included layouts or id lookups take
        // part.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // Id 1 belongs to the negative button's listener and id 2 to the positive one; any other
        // id does nothing.
        switch (callbackId) {
            case 1 : {
                // localize variables for thread safety
                // handler
                vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialogListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // With no handler set, the click is dropped rather than failing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onNegativeClick(view);
                }
                break;
            }
            case 2 : {
                // localize variables for thread safety
                // handler
                vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialogListener handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onPositiveClick(view);
                }
                break;
            }
        }
    }
    private DialogConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable values are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
        this.negativeButton = (android.widget.Button) bindings[2];
        this.negativeButton.setTag(null);
        this.positiveButton = (android.widget.Button) bindings[3];
        this.positiveButton.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 1);
        clickCallback1 = new vn.garlano.sellerwallet.listener.IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone makes executeBindings run both branches,
                // since the 0x6 and 0x4 masks each include it.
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
        // Routes a value by its BR id; an id this layout does not declare returns false and is
        // ignored.
        if (BR.handler == variableId) {
            setHandler((vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialogListener) variable);
        }
        else if (BR.message == variableId) {
            setMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialogListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No branch of executeBindings tests bit 0x1; the new handler takes effect on the next
            // click because onItemClick reads mHandler then.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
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
            // Bits are taken and reset under the lock, so a setter running meanwhile marks the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // message
        java.lang.String message = mMessage;

        // Mask 0x6 covers a message change (0x2) and a full invalidation (0x4); a null message is
        // handed to the adapter as is.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, message);
        }
        // Only a full invalidation attaches the click listeners, since they never change after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.negativeButton.setOnClickListener(clickCallback);
            this.positiveButton.setOnClickListener(clickCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): message
        flag 2 (0x4L): null
    flag mapping end*/
}
