/*
 * Fills one escrow list row from an EscrowManagerPacketObject. setEscrowPacket stores the packet,
 * sets bit 0x1 and requests a rebind. executeBindings then reads the packet's creation time, name
 * resource, status and amount once. It shows or hides the amount, code and fee views from the
 * status, and sets the amount view's enabled state and opacity from the parsed creation time.
 * setVariable accepts a filter variable, but setFilter stores nothing and sets no bit.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;

public class EscrowManagerItemBindingImpl extends EscrowItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have ids but no bound expressions. Putting them at indexes 6 and 7 lets
        // mapBindings find them by id and hand them to the superclass; the constructor leaves
        // their tags untouched.
        sViewsWithIds.put(R.id.escrowBanner, 6);
        sViewsWithIds.put(R.id.escrowTime, 7);
    }

    public EscrowManagerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: indexes 0 to 5 are the tagged bound views, with the CardView root at 0, and
        // indexes 6 and 7 are the id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EscrowManagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.textAmount.setTag(null);
        this.cardEscrow.setTag(null);
        this.textDate.setTag(null);
        this.textCode.setTag(null);
        this.textTitle.setTag(null);
        this.textFee.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh and bit 0x1 is the packet.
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
        // Both the packet id and the filter id return true, even though the filter value is
        // discarded.
        if (BR.escrowPacket == variableId) {
            setEscrowPacket((vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject) variable);
        }
        else if (BR.filter == variableId) {
            setFilter((vn.garlano.sellerwallet.data.ui.UiUtils) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEscrowPacket(@Nullable vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject EscrowPacket) {
        this.escrowPacket = EscrowPacket;
        synchronized(this) {
            // executeBindings tests mask 0x5, so this bit or a full refresh recomputes every bound
            // view in the row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.escrowPacket);
        super.requestRebind();
    }
    public void setFilter(@Nullable vn.garlano.sellerwallet.data.ui.UiUtils Filter) {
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
        float textAmountAndroidAlpha = 0f;
        java.lang.String escrowPacketCreateAt = null;
        java.lang.String escrowPacketGetAmount = null;
        java.lang.Long escrowPacketCreateAtLongValue = null;
        boolean escrowPacketCheckNewStatus = false;
        boolean escrowPacketCheckNewStatusNot = false;
        boolean textAmountEnabled = false;
        vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject escrowPacket = this.escrowPacket;
        int android_string_txt_packet = 0;

        // With a null packet every read keeps its default: no time, name id 0, status false and no
        // amount. The status-driven views therefore get their "not new" states.
        if ((dirtyFlags & 0x5L) != 0) {


                // createAt is later parsed with Long.valueOf; a missing or non-numeric value leaves
                // the parsed time null, which safeUnbox reads as 0.
                if (escrowPacket != null) {
                    // read Packet.createAt
                    escrowPacketCreateAt = escrowPacket.getCreateAt();
                    // read Packet.namePacket
                    android_string_txt_packet = escrowPacket.getNamePacket();
                    // read Packet.checkNewStatus()
                    escrowPacketCheckNewStatus = escrowPacket.checkNewStatus();
                    // read Packet.amount
                    escrowPacketGetAmount = escrowPacket.getAmount();
                }


                // read !Packet.checkNewStatus()
                escrowPacketCheckNewStatusNot = !escrowPacketCheckNewStatus;
                // read Long.valueOf(Packet.createAt)
                try {
                    escrowPacketCreateAtLongValue = java.lang.Long.valueOf(escrowPacketCreateAt);
                } catch (java.lang.NumberFormatException e) {
                    escrowPacketCreateAtLongValue = null;
                }
                // read UiUtils.isOlderThanOneWeek(Long.valueOf(Packet.createAt))
                textAmountEnabled = vn.garlano.sellerwallet.data.ui.UiUtils.isOlderThanOneWeek(androidx.databinding.ViewDataBinding.safeUnbox(escrowPacketCreateAtLongValue));
            // Records the chosen branch in the local flags, 0x10 for enabled and 0x8 for not
            // enabled.
            if((dirtyFlags & 0x5L) != 0) {
                if(textAmountEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read UiUtils.isOlderThanOneWeek(Long.valueOf(Packet.createAt)) ? 1.0f : 0.5f
                textAmountAndroidAlpha = ((textAmountEnabled) ? (1.0f) : (0.5f));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.textAmount.setEnabled(textAmountEnabled);
            // A packet whose checkNewStatus is true passes false here and for textCode, and true
            // for textFee; otherwise each value is the reverse.
            ViewBindings.setGoneUnless(this.textAmount, escrowPacketCheckNewStatusNot);
            // textDate receives the amount string. TextViewBindingAdapter.setText does not call
            // TextView.setText when the new text equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDate, escrowPacketGetAmount);
            ViewBindings.setGoneUnless(this.textCode, escrowPacketCheckNewStatusNot);
            // namePacket is an int, so this calls TextView.setText(int), which reads it as a
            // string resource id.
            this.textTitle.setText(android_string_txt_packet);
            ViewBindings.setGoneUnless(this.textFee, escrowPacketCheckNewStatus);
            // api target >= HONEYCOMB
            if (getBuildSdkInt() >= 11) {

                this.textAmount.setAlpha(textAmountAndroidAlpha);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
