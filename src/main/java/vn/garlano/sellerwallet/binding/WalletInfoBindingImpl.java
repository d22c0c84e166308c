/*
 * Binds a two-view layout, a LinearLayout root used as a warning and a link Button, as a subclass
 * of AccountInfoElinkBinding whose mWalletInfo and mAccountInfoModel fields it assigns. The
 * warning layout's visibility follows the wallet info's linked state, and taps on the button go to
 * onLinkEvrevexClick of the current AccountInfoClickHandler. Dirty bit 1 marks wallet info, bit 2
 * the handler and bit 4 a full rebind; executeBindings acts on bits 1 and 4 only, because the
 * handler is read at tap time.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.listener.IndexClickListener;

/**
 * Implements ClickCallback so that it can be the target of its own IndexClickListener.
 */
public class WalletInfoBindingImpl extends AccountInfoElinkBinding implements IndexClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings locates both views by binding tag only: slot 0 is the root
        // warning layout and slot 1 the button, hence the slot count of 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout warningLayout;
    @NonNull
    private final Button linkButton;
    // click listener
    @Nullable
    private final View.OnClickListener linkClickListener;

    // dirty flag
    private long dirtyFlags = -1;
    public WalletInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WalletInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives no views, so this class keeps both views in its own fields.
        super(bindingComponent, root, 0
        );
        this.warningLayout = (LinearLayout) bindings[0];
        this.warningLayout.setTag(null);
        this.linkButton = (Button) bindings[1];
        this.linkButton.setTag(null);
        setRootTag(root);
        // listeners
        this.linkClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Reads the handler into a local once so the null check and the call see the same object;
        // with no handler the tap is ignored.
        AccountInfoClickHandler handler = mAccountInfoModel;
        boolean haveHandler = (handler != null ? true : false);
        if (haveHandler) {
            handler.onLinkEvrevexClick(view);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both tests in executeBindings: 4 & 5 = 4 and 4 & 4 = 4.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted; any other id returns false, and a value of the wrong type
        // fails in the cast with ClassCastException.
        if (BR.walletInfo == variableId) {
            setWalletInfo((WalletInfoObject) variable);
        }
        else if (BR.accountInfoModel == variableId) {
            setAccountInfoModel((AccountInfoClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccountInfoModel(@Nullable AccountInfoClickHandler accountInfoModel) {
        this.mAccountInfoModel = accountInfoModel;
        synchronized(this) {
            // Bit 2 matches neither mask, so the pass after this setter changes no view; the new
            // handler is used on the next tap.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.accountInfoModel);
        super.requestRebind();
    }

    @Override
    public void setWalletInfo(@Nullable WalletInfoObject walletInfo) {
        this.mWalletInfo = walletInfo;
        synchronized(this) {
            // Bit 1 falls in mask 5, so new wallet info recomputes the warning visibility without
            // reinstalling the listener.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.walletInfo);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        WalletInfoObject walletInfo = this.mWalletInfo;

        // Example: walletInfo null gives show true; walletInfo whose checkLinkedElWallet returns
        // true gives show false, and false gives show true.
        if ((dirtyFlags & 5) != 0) {
            // shown unless the wallet is known to be linked
            boolean show = (walletInfo != null) ? !walletInfo.checkLinkedElWallet() : true;
            if ((dirtyFlags & 5) != 0) {
                ViewBindings.setGoneUnless(this.warningLayout, show);
            }
        }
        // Runs on the first pass and after each invalidateAll, attaching the single link listener.
        if ((dirtyFlags & 4) != 0) {
            this.linkButton.setOnClickListener(this.linkClickListener);
        }
    }

}
