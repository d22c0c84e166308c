/*
 * Abstract data-binding base for one escrow list card: it exposes the card's eight views as public
 * final fields and holds the escrow packet the card shows. Because the packet field is protected,
 * outside code changes it only through setEscrowPacket, which concrete subclasses supply.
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

import vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject;

public abstract class EscrowItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView textAmount;
    @NonNull
    public final CardView cardEscrow;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final LinearLayout layoutStatus;
    @NonNull
    public final TextView textCode;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textFee;
    @NonNull
    public final TextView textStatus;
    @Bindable
    protected EscrowManagerPacketObject escrowPacket;

    /**
     * Receives the card's views in a fixed order from a subclass; each is stored once and never
     * reassigned.
     */
    protected EscrowItemBinding(Object object, View root, int bindingCollection, TextView textAmount, CardView cardEscrow, TextView textDate, LinearLayout layoutStatus, TextView textCode, TextView textTitle, TextView textFee, TextView textStatus) {
        super(object, root, bindingCollection);
        this.textAmount = textAmount;
        this.cardEscrow = cardEscrow;
        this.textDate = textDate;
        this.layoutStatus = layoutStatus;
        this.textCode = textCode;
        this.textTitle = textTitle;
        this.textFee = textFee;
        this.textStatus = textStatus;
    }

    public abstract void setEscrowPacket(@Nullable EscrowManagerPacketObject Item);
}
