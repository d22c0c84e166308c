/*
 * Fills an escrow packet list item from one EscrowPacketObject. setEscrowPacket stores the packet,
 * marks it dirty and requests a rebind. executeBindings then writes the formatted amount and the
 * name resource, and sets the visibility of the expiry and status texts. The packet's status goes
 * to those two texts as opposite values. No click handling or observable fields are involved.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketMarker;

public class EscrowPacketItemBindingImpl extends EscrowPacketItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits are 0x2 for the packet and 0x4 for everything (set by invalidateAll). The
     * constructor replaces the -1 start value with 0x4.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Id-only views mapped to slots of the 8-slot bindings array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.escrowBanner, 5);
        sViewsWithIds.put(R.id.escrowDescriptionList, 6);
        sViewsWithIds.put(R.id.btnDetails, 7);
    }

    public EscrowPacketItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EscrowPacketItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (CardView) bindings[0]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        // btnDetails is found by id only, so it has no binding tag to clear.
        this.expiryText.setTag(null);
        this.escrowBanner.setTag(null);
        this.amountText.setTag(null);
        this.namePacketText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every view is filled.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the dirty bits atomically; a setter that runs during the pass
        // re-dirties them and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EscrowPacketObject escrowPacket = mEscrowPacket;
        // 0x6 means a packet change or a full invalidation, and every output here depends only on
        // the packet.
        long escrowPacketDirty = dirtyFlags & 0x6L;
        // String.format(@string/balance_unit_str, escrowPacket.amount)
        String stringFormatBalanceUnitStrEscrowPacketAmount = null;
        boolean escrowPacketNotStatus = false;
        int escrowPacketNamePacket;
        boolean escrowPacketStatus;

        if (escrowPacketDirty != 0L) {
                String escrowPacketAmount;
                // A null packet yields status false, name 0 and a null amount, so the expiry text
                // gets true and the status text gets false.
                if (escrowPacket != null) {
                    escrowPacketStatus = escrowPacket.isStatus();
                    escrowPacketNamePacket = escrowPacket.getNamePacket();
                    escrowPacketAmount = escrowPacket.getAmount();
                }
                else {
                    escrowPacketAmount = null;
                    escrowPacketStatus = false;
                    escrowPacketNamePacket = 0;
                }

                escrowPacketNotStatus = !escrowPacketStatus;
                // The amount is formatted into the balance_unit_str resource; a null amount is
                // passed through as the format argument.
                stringFormatBalanceUnitStrEscrowPacketAmount = String.format(amountText.getResources().getString(R.string.balance_unit_str), escrowPacketAmount);
        }
        else {
            escrowPacketStatus = false;
            escrowPacketNamePacket = 0;
        }
        if (escrowPacketDirty != 0L) {
            // Example: status true passes false for the expiry text and true for the status text;
            // status false reverses both.
            ViewBindings.setGoneUnless(this.expiryText, escrowPacketNotStatus);
            TextViewBindingAdapter.setText(this.amountText, stringFormatBalanceUnitStrEscrowPacketAmount);
            // The int overload of setText treats namePacket as a string resource id.
            this.namePacketText.setText(escrowPacketNamePacket);
            ViewBindings.setGoneUnless(this.statusText, escrowPacketStatus);
        }
    }

    @Override
    public void setEscrowPacket(@Nullable EscrowPacketObject EscrowPacket) {
        this.mEscrowPacket = EscrowPacket;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.packet);
        super.requestRebind();
    }

    public void setViewModel(@Nullable EscrowPacketMarker ViewModel) {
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.packetViewModel == variableId) {
                setViewModel((EscrowPacketMarker) variable);
            }
            else if (BR.packet == variableId) {
                setEscrowPacket((EscrowPacketObject) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
