package vn.garlano.sellerwallet.data.ui.escrow_details;

import android.view.View;

/**
 * Clicks of the escrow packet's detail page: its action button and its status line.
 */
public interface EscrowDetailsHandler {
    void onActionClick(View view);

    void onStatusClick(View view);
}
