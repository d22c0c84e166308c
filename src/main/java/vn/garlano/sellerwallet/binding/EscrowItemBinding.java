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

/**
 * Base for one escrow packet card; a subclass fills the views from escrowPacket.
 */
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
     * Views are assigned by parameter position, which does not follow field order: the third
     * argument becomes textDate and the fourth layoutStatus. Subclasses must pass views in this
     * order.
     */
    protected EscrowItemBinding(Object object, View root, int bindingCollection, TextView TextView, CardView CardView, TextView TextView2, LinearLayout LinearLayout, TextView TextView3, TextView TextView4, TextView TextView5, TextView TextView6) {
        super(object, root, bindingCollection);
        textAmount = (TextView) TextView;
        cardEscrow = (CardView) CardView;
        textDate = (TextView) TextView2;
        layoutStatus = (LinearLayout) LinearLayout;
        textCode = (TextView) TextView3;
        textTitle = (TextView) TextView4;
        textFee = (TextView) TextView5;
        textStatus = (TextView) TextView6;
    }

    public abstract void setEscrowPacket(@Nullable EscrowManagerPacketObject Item);
}
