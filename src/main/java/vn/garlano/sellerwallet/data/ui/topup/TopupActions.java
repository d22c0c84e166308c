/*
 * Click callbacks that the top-up screen's layout binding sends to its handler.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import android.view.View;

public interface TopupActions {
  void onSubmitClick(View view);
  void onUseBalanceClick(View v);
  void onSuggestionClick(View v);
}
