/*
 * Rewrites card expiry input into MM/YY while the user types. The watcher removes itself before
 * any change and adds itself back afterwards, so its own setText does not re-enter onTextChanged.
 * Deletions are left untouched.
 */
package vn.evrevex.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

public class CardDateFormatWatcher implements TextWatcher {

    private final TextView textView;

    public CardDateFormatWatcher(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Detach while rewriting the text as MM/YY so the change does not re-trigger this watcher
        textView.removeTextChangedListener(this);
        // Runs only when characters were added or replaced, so backspace can delete the slash.
        if (count >= before) {
            try {
                // Worked cases: "1" is left as is. "12" becomes "12/". "123" becomes "12/3".
                // "1234" becomes "12/34". "05" gives month 5, padded back to "05/". "00" gives
                // month 0, so no rewrite.
                String expiration = s.toString().replace("/", "");
                final int len = expiration.length();
                int month = -1;
                int year = -1;
                if (len > 1) {
                    month = Integer.parseInt(expiration.substring(0, 2));
                    Log.d("CardDateFormatWatcher", "wallet_check: month=" + month);
                }
                if (len > 3) {
                    year = Integer.parseInt(expiration.substring(2));
                    Log.d("CardDateFormatWatcher", "wallet_check: year=" + year);
                }
                if (month > 0) {
                    textView.setText(new StringBuilder().append(month >= 10 ? "" + month : "0" + month).append("/").toString());
                    // For years below 10, the raw typed digits are kept, so "0" after the slash
                    // stays "0" instead of becoming "00".
                    textView.append(year >= 10 ? "" + year : (year > 0 ? "0" + year : expiration.substring(2)));
                }
            } catch (Exception e) {
                Log.e("CardDateFormatWatcher", "wallet_check", e);
            }
        }
        // Reached even after an exception, so the watcher stays attached.
        textView.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
