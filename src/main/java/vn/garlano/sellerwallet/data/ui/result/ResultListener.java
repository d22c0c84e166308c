/*
 * Click callbacks of the result screen, implemented by ResultFragment and passed to its layout
 * binding as the handler.
 */
package vn.garlano.sellerwallet.data.ui.result;

import android.view.View;

public interface ResultListener {
    void goHome(View view);

    void onTryAgain(View view);
    void onContinue(View view);
}
