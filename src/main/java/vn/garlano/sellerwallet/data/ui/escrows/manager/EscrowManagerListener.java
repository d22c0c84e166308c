/*
 * Callbacks that EscrowManagerFragment implements; EscrowPacketAdapter calls cancel and detail
 * with a row's packet, while add and unescrow receive the clicked View.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

import android.view.View;

import vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject;

public interface EscrowManagerListener {
    void onAddEscrowClick(View view);

    void onCancelClick(EscrowManagerPacketObject packet);

    void onPacketDetailClick(EscrowManagerPacketObject packet);

    void onUnescrowClick(View view);
}
