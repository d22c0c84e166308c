/*
 * Formats axis and entry values as a bare engineering-notation mantissa. The magnitude suffix (k,
 * m, b, t or none) goes to an optional listener instead of into the text. Both getFormattedValue
 * overloads go through formatValue, so the listener hears once for every value formatted.
 */
package vn.garlano.sellerwallet.data.chart;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class SuffixValueFormatter extends ValueFormatter {
    private static String[] suffixes = {"", "k", "m", "b", "t"};
    private String suffix = "";

    private DecimalFormat decimalFormat;

    private SuffixListener listener;

    public SuffixValueFormatter() {
        decimalFormat = new DecimalFormat("###E00");
    }

    private String formatValue(double value) {
        String formatValue = decimalFormat.format(value);
        if (formatValue.contains("E-")) {
            // Adding "E00" gives a plain decimal a zero exponent. The parsing below then yields
            // index 0 and the empty suffix, and the removal step strips the added exponent again.
            formatValue = new DecimalFormat("0.###").format(value) + "E00";
        }
        // The two exponent digits are read and joined. For example, "E09" gives 9, and suffixes[9
        // / 3] is "b".
        int lastStringChar = Integer.valueOf(Character.getNumericValue(formatValue.charAt(formatValue.length() - 1)));
        int preLastStringChar = Integer.valueOf(Character.getNumericValue(formatValue.charAt(formatValue.length() - 2)));

        int index;
        index = Integer.valueOf("" + preLastStringChar + lastStringChar);

        // The listener is optional. When one is set, it gets the suffix before the label text is
        // built.
        if (getListener() != null) {
            listener.onSuffixChanged(suffixes[index / 3]);
        }

        // The exponent is removed rather than replaced by a suffix, so the label carries only the
        // mantissa.
        String compactStr = formatValue.replaceAll("E[0-9][0-9]", "");
        // The character before the last one is dropped until the text is at most five characters.
        // For example, "123.45" becomes "123." plus "5", giving "123.5".
        while (compactStr.length() > 5 || compactStr.matches("[0-9]+\\.[a-z]")) {
            compactStr = compactStr.substring(0, compactStr.length() - 2) + compactStr.substring(compactStr.length() - 1);
        }
        return compactStr;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        return formatValue(value) + suffix;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return formatValue(value) + suffix;
    }

    public SuffixListener getListener() {
        return listener;
    }

    public void setListener(SuffixListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the magnitude suffix of each value as it is formatted.
     */
    public interface SuffixListener {
        void onSuffixChanged(String suffix);
    }
}
