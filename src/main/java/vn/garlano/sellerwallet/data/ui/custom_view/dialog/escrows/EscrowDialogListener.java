/*
 * Confirm, cancel and link callbacks the escrow layout calls; a link click carries a display title
 * and a link type.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows;

import android.view.View;

import vn.garlano.sellerwallet.data.data.object.Enums.LinkEscrow;

public interface EscrowDialogListener {

    void onOkClick(View view);

    void onCancelClick(View view);

    void onLinkClick(String title, LinkEscrow linkType);
}
