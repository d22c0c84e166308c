/*
 * Concrete binding for the home wallet card: it shows the available balance, picks one of two
 * views to show from the wallet status, and routes taps on six views to the click handler. The
 * wallet data is a LiveData taken from the bound HomeViewModel and observed in slot 0, so each new
 * emission sets bit 0x1 through onFieldChange and triggers a rebind. The setters set 0x2 (state)
 * or 0x4 (item), and invalidateAll sets 0x8. executeBindings snapshots and clears the bits under
 * the lock, re-reads the LiveData when 0x1, 0x2 or 0x8 is set, and attaches listeners only on a
 * full pass.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeFragment;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;
import vn.garlano.sellerwallet.listener.IndexClickListener;

public class HomeWalletBinding extends ViewHomeActionsBinding implements IndexClickListener.ClickCallback {
    private long dirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseViewIds;
    @NonNull
    private final CardView cardRoot;
    @NonNull
    private final RelativeLayout layoutRoot;
    @Nullable
    private final View.OnClickListener onClickAction6;
    @Nullable
    private final View.OnClickListener onClickAction4;
    @Nullable
    private final View.OnClickListener onClickAction5;
    @Nullable
    private final View.OnClickListener onClickAction2;
    @Nullable
    private final View.OnClickListener onClickAction3;
    @Nullable
    private final View.OnClickListener onClickAction1;

    public HomeWalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, all resolved from tags because sparseViewIds is null: slot 0 is the card
        // root, slot 1 the clickable relative layout, and slots 2 to 8 the views handed to the
        // parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, sparseViewIds));
    }

    private HomeWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the single wallet-info LiveData registered in
        // slot 0.
        super(bindingComponent, root, 1,
                (Button) bindings[7],
                (Button) bindings[5],
                (Button) bindings[6],
                (ImageView) bindings[2],
                (LinearLayout) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.centerButton.setTag(null);
        this.iconView.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.cardRoot = (CardView) bindings[0];
        this.cardRoot.setTag(null);
        this.layoutRoot = (RelativeLayout) bindings[1];
        this.layoutRoot.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // Each listener's index is the case it reaches in onItemClick; executeBindings decides
        // which view gets which listener.
        this.onClickAction6 = new IndexClickListener(this, 6);
        this.onClickAction4 = new IndexClickListener(this, 4);
        this.onClickAction5 = new IndexClickListener(this, 5);
        this.onClickAction2 = new IndexClickListener(this, 2);
        this.onClickAction3 = new IndexClickListener(this, 3);
        this.onClickAction1 = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 forces a full pass: the wallet data is read, the listeners are attached, and
            // visibility and balance are applied.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int sdkInt) {
        switch (index) {
            case 0:
                // Slot 0 is the only observed field, and every other index is ignored; the cast
                // matches what executeBindings registers there.
                return markWalletInfoDirty((androidx.lifecycle.LiveData<WalletInfoObject>) object, sdkInt);
            default:
                return false;
        }
    }

    private boolean markWalletInfoDirty(androidx.lifecycle.LiveData<WalletInfoObject> object, int sdkInt) {
        // Only a change reported as BR._all sets bit 0x1; any other id returns false and schedules
        // nothing. Returning true is what makes the library schedule a rebind.
        if (sdkInt == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Through executeBindings the cases map to views: 5 (leftButton) goes to onEscrowClick, 3
        // (rightButton) to onTopupClick, 4 (centerButton) to onWithdrawClick, 2 (iconView) and 1
        // (layoutRoot) both to onWalletDetailsClick, and 6 (titleText) to onWalletLockedClick.
        // item is read at tap time, and a null handler drops the tap.
        switch (index) {
            case 6:
                HomeClickListener homeClickListener3 = this.item;
                boolean hasListener3 = (homeClickListener3 != null);
                if (hasListener3) {
                    homeClickListener3.onWalletLockedClick(view);
                }
                break;
            case 4:
                HomeClickListener homeClickListener2 = this.item;
                boolean hasListener2 = (homeClickListener2 != null);
                if (hasListener2) {
                    homeClickListener2.onWithdrawClick(view);
                }
                break;
            case 5:
                HomeClickListener homeClickListener4 = this.item;
                boolean hasListener4 = (homeClickListener4 != null);
                if (hasListener4) {
                    homeClickListener4.onEscrowClick(view);
                }
                break;
            case 2:
                HomeClickListener homeClickListener6 = this.item;
                boolean hasListener6 = (homeClickListener6 != null);
                if (hasListener6) {
                    homeClickListener6.onWalletDetailsClick(view);
                }
                break;
            case 3:
                HomeClickListener homeClickListener1 = this.item;
                boolean hasListener1 = (homeClickListener1 != null);
                if (hasListener1) {
                    homeClickListener1.onTopupClick(view);
                }
                break;
            case 1:
                HomeClickListener homeClickListener = this.item;
                boolean hasListener = (homeClickListener != null);
                if (hasListener) {
                    homeClickListener.onWalletDetailsClick(view);
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the BR id; unknown ids return false and change nothing.
        if (BR.state == variableId) {
            this.setState((HomeViewModel) variable);
        } else if (BR.item == variableId) {
            this.setItem((HomeClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable HomeClickListener Item) {
        this.item = Item;
        synchronized (this) {
            // No mask in executeBindings tests 0x4, so a new handler alone redraws nothing; the
            // listeners read item only when tapped.
            dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable HomeViewModel State) {
        this.state = State;
        synchronized (this) {
            // 0x2 lies inside the 0xb mask, so a new state makes executeBindings fetch its
            // LiveData and re-register the observer.
            dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The locals start at defaults, so with no state or no value the card falls back to status
        // false and a null balance.
        HomeViewModel mUiState = this.state;
        String Wallet_availableBalanceStr = null;
        boolean Wallet_status = false;
        WalletInfoObject work = null;
        boolean Wallet_status_walletStatusActive = false;
        LiveData<WalletInfoObject> networkData = null;

        // 0xb covers the wallet info, state and full-rebind bits
        if ((0xbL & dirtyFlagsLocal) != 0L) {
            if (mUiState != null) {
                // With state null, networkData stays null, and the registration below drops any
                // LiveData observed before.
                networkData = mUiState.getWalletInfo();
            }

            // Registering before getValue keeps slot 0 pointing at the current LiveData, so its
            // later emissions reach onFieldChange.
            this.updateLiveDataRegistration(0, networkData);
            if (networkData != null) {
                work = networkData.getValue();
            }

            // Example: while the LiveData has no value yet, Wallet_status stays false, its
            // negation becomes true, and the balance string stays null.
            if (work != null) {
                Wallet_status = work.checkWalletStatus();
                Wallet_availableBalanceStr = work.getAvailableBalance();
            }
            // Inside this block the two flags are always opposite.
            Wallet_status_walletStatusActive = !Wallet_status;
        }
        // click listeners are attached only on a full rebind
        if ((0x8L & dirtyFlagsLocal) != 0L) {
            this.leftButton.setOnClickListener(this.onClickAction5);
            this.rightButton.setOnClickListener(this.onClickAction3);
            this.centerButton.setOnClickListener(this.onClickAction4);
            this.iconView.setOnClickListener(this.onClickAction2);
            this.titleText.setOnClickListener(this.onClickAction6);
            this.layoutRoot.setOnClickListener(this.onClickAction1);
        }

        if ((0xbL & dirtyFlagsLocal) != 0L) {
            // container gets the status flag and titleText its negation; the balance string, which
            // may be null, goes to HomeFragment.setAvailableBalance.
            ViewBindings.setGoneUnless(this.container, Wallet_status);
            ViewBindings.setGoneUnless(this.titleText, Wallet_status_walletStatusActive);
            HomeFragment.setAvailableBalance(this.subtitleText, Wallet_availableBalanceStr);
        }
    }

    static {
        includedLayouts = null;
        sparseViewIds = null;
    }
}
