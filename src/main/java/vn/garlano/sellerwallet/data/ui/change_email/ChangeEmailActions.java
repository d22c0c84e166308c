/*
 * Click handlers that the email sheet's layout calls for its clear and submit buttons.
 */
package vn.garlano.sellerwallet.data.ui.change_email;

import android.view.View;

public interface ChangeEmailActions {
    void onClear(View view);
    void onSubmit(View view);
}
