/*
 * Splits a card or account number into groups of four characters joined by a separator. Separators
 * already present are removed first, so an already formatted number is regrouped the same way.
 */
package vn.draririx.core.utils;

import android.util.Log;

import androidx.annotation.NonNull;

public class BankCardFormatter {

    public static String formatCardNumber(@NonNull final String accNumber, String separator) {

        // Shorter inputs come back unchanged, and their separators are not removed.
        if (accNumber.length() < 4) {
            return accNumber;
        }

        // separator is matched literally here.
        String cleaned = accNumber.replace(separator, "");
        int len = cleaned.length();

        Log.d("BankCardUtils", "formatBankCardNumber input: " + accNumber);

        StringBuilder sb = new StringBuilder("");

        // With separator " ", "1234567890" gives "1234 5678 90"; no separator follows the last
        // group.
        for (int i = 0; i < len; ) {
            int cur = i + 4;
            int to = Math.min(len, cur);
            sb.append(cleaned.substring(i, to));
            i = cur;
            if (to < len) sb.append(separator);
            Log.d("BankCardUtils", "formatBankCardNumber add space: " + sb.toString());
        }
        Log.d("BankCardUtils", "formatBankCardNumber output: " + sb.toString());

        return sb.toString();
    }
}
