/*
 * Formats and parses amounts with the Italian number format, which groups thousands with dots and
 * marks decimals with a comma. Failures are logged and fall back to "0" when formatting or 0 when
 * parsing; the dong variant appends a space and the đ character.
 */
package vn.draririx.core.utils;

import android.util.Log;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyFormat {

    private static final String LOG_TAG = "d";

    public static final NumberFormat CURRENCY_FORMAT = NumberFormat.getNumberInstance(Locale.ITALIAN);

    public static String format(double currency) {

        String result = "0";

        try {
            result = CURRENCY_FORMAT.format(currency);
        } catch (Exception e) {
            Log.d(LOG_TAG, "currencyFormat", e);
        }

        return result;
    }

    public static String formatWithDongSymbol(double currency) {
        return format(currency) + " \u0111";
    }

    public static double parseCurrency(String currency) {
        double result = 0;

        try {
            // Everything from the first comma on is dropped and dots are removed, so "1.234,56"
            // becomes "1234" and parses to 1234.0; a null input lands in the catch and yields 0.
            if (currency.indexOf(',') >= 0) {
                currency = currency.substring(0, currency.indexOf(','));
            }

            currency = currency.replace(".", "");

            result = CURRENCY_FORMAT.parse(currency).doubleValue();

        } catch (Exception e) {
            Log.d(LOG_TAG, "parseCurrency", e);
        }

        return result;
    }
}
