/*
 * Turns chart values into short labels: a number followed by k, m, b or t. The value is first
 * written in engineering notation, and its two-digit exponent, divided by 3, picks the suffix that
 * replaces it. The text is then cut down to at most five characters. A zero value, or a formatter
 * built with compact false, gives an empty label.
 */
package vn.garlano.sellerwallet.data.chart;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class CompactValueFormatter extends ValueFormatter {
    private static String[] suffixes = {"", "k", "m", "b", "t"};
    private boolean compact;
    private DecimalFormat decimalFormat;

    public CompactValueFormatter(boolean compact) {
        // With this pattern the exponent is always a multiple of three, so each exponent step maps
        // to exactly one suffix.
        decimalFormat = new DecimalFormat("###E00");

        this.compact = compact;
    }

    private String formatCompact(double value) {
        String compactStr = "";

        if (compact) {
            String formatValue = decimalFormat.format(value);
            // A negative exponent has no suffix, so such a value is shown as a plain decimal.
            if (formatValue.contains("E-")) {
                return new DecimalFormat("0.###").format(value);
            }

            // The last two characters are the exponent digits, which the E00 pattern always writes
            // as at least two. For example, text ending in "E06" gives 0 and 6, joined as 6, and 6
            // / 3 = 2 selects "m".
            int lastStringChar = Integer.valueOf(Character.getNumericValue(formatValue.charAt(formatValue.length() - 1)));
            int preLastStringChar = Integer.valueOf(Character.getNumericValue(formatValue.charAt(formatValue.length() - 2)));

            int index;
            index = Integer.valueOf("" + preLastStringChar + lastStringChar);
            // Exponents 00 to 14 fall inside the five-entry suffix table. The regex replaces the E
            // and both digits with the suffix.
            compactStr = formatValue.replaceAll("E[0-9][0-9]", suffixes[index / 3]);
            // Each pass drops the character just before the suffix. It stops once the text is at
            // most five characters and no longer ends in a decimal point followed by the suffix.
            // Example: "123.45k" becomes "123.4k", then "123.k", then "123k".
            while (compactStr.length() > 5 || compactStr.matches("[0-9]+\\.[a-z]")) {
                compactStr = compactStr.substring(0, compactStr.length() - 2) + compactStr.substring(compactStr.length() - 1);
            }
        }

        return compactStr;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0) {
            return "";
        }
        return formatCompact(value);
    }
}
