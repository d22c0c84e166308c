/*
 * Callback for a copy action, given the clicked view.
 */
package vn.garlano.sellerwallet.data.ui.transaction_details;

import android.view.View;

public interface CopyClickListener {
    void onCopyClick(View view);
}
