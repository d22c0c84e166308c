/*
 * Formats numbers as whole values with thousands grouping, using US symbols so the separator is
 * always a comma. The "WithDots" variants swap those commas for dots.
 */
package com.garlano.seller.core.helper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {
    public static String formatDouble(double value){
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        // The pattern has no fraction digits, so fractions are rounded away, for example 1234.56
        // gives "1,235".
        formatter.applyPattern("###,###,###");
        return formatter.format(value);
    }
    public static String formatFloat(float value){
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        formatter.applyPattern("###,###,###");
        return formatter.format(value);
    }
    public static String formatLong(long value){
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "US"));
        formatter.applyPattern("###,###,###");
        return formatter.format(value);
    }
    public static String formatFloatWithDots(float value){
        String formatValue = formatFloat(value);
        // For example 1234567 formats to "1,234,567" and becomes "1.234.567".
        return formatValue.replace(",", ".");
    }
    public static String formatLongWithDots(long value){
        String formatValue = formatLong(value);
        return formatValue.replace(",", ".");
    }
}
