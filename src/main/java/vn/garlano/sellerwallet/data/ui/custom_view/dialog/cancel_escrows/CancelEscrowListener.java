/*
 * Receives the packet the user confirmed for cancellation in the cancel dialog.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows;

import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;

public interface CancelEscrowListener {
    void onCancelConfirmed(EscrowPacketObject escrowPacket);
}
