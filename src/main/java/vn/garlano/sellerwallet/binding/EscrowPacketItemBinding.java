/*
 * Holds typed references to the views of one escrow packet list item and the packet they display.
 * The setter is left to a subclass, which supplies its own rebind logic.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;

public abstract class EscrowPacketItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnDetails;
    @NonNull
    public final TextView expiryText;
    @NonNull
    public final CardView escrowBanner;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final LinearLayout escrowDescriptionList;
    @NonNull
    public final RecyclerView escrowNoteList;
    @NonNull
    public final TextView namePacketText;
    @NonNull
    public final TextView statusText;
    @Bindable
    protected EscrowPacketObject mEscrowPacket;

    /**
     * Stores the views the subclass resolved from the inflated layout and passes the local field
     * count straight to ViewDataBinding.
     */
    protected EscrowPacketItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnDetails, TextView expiryText, CardView escrowBanner, TextView amountText, LinearLayout escrowDescriptionList, RecyclerView escrowNoteList, TextView namePacketText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDetails = btnDetails;
        this.expiryText = expiryText;
        this.escrowBanner = escrowBanner;
        this.amountText = amountText;
        this.escrowDescriptionList = escrowDescriptionList;
        this.escrowNoteList = escrowNoteList;
        this.namePacketText = namePacketText;
        this.statusText = statusText;
    }

    /**
     * Accepts null; EscrowPacketItemBindingImpl stores the value and requests a rebind.
     */
    public abstract void setEscrowPacket(@Nullable EscrowPacketObject EscrowPacket);
}
