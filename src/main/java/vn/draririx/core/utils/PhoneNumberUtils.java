/*
 * Normalizes, compares, reformats and validates Vietnamese-style mobile numbers held as strings.
 * normalizePhone is the shared first step: it turns +84 into a leading 0 and strips separators.
 * Both the comparison and the validity check run on its output. Validation is a table lookup on
 * the two leading digits and the exact length, and convertOldPrefix maps a fixed list of
 * four-digit prefixes to three-digit ones.
 */
package vn.draririx.core.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PhoneNumberUtils {
    /**
     * Parallel to PRIMARY_PREFIX_LENGTHS: the prefix at index i is valid only with the length at
     * the same index, so both arrays must keep the same size and order. The same holds for the
     * secondary pair.
     */
    public static final String[] PRIMARY_PREFIXES = {"01", "08", "09"};
    private static final int[] PRIMARY_PREFIX_LENGTHS = {11, 10, 10};
    private static final String[] SECONDARY_PREFIXES = {"03", "08", "07", "05"};
    private static final int[] SECONDARY_PREFIX_LENGTHS = {10, 10, 10, 10};

    public static boolean isSamePhoneNumber(String phone1, String phone2) {
        phone1 = PhoneNumberUtils.normalizePhone(phone1);
        phone2 = PhoneNumberUtils.normalizePhone(phone2);

        // Null and empty inputs both normalize to "", so two blank numbers compare equal.
        return phone1.equalsIgnoreCase(phone2);

    }

    public static String normalizePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Every occurrence of +84 is replaced, not just a leading one. For example, "+84 (90)
            // 123-4567" becomes "0 (90) 123-4567" and then "0901234567".
            phone = phone.replace("+84", "0");
            return phone.replaceAll("[()\\s-\\s+]+", "");
        }

        return "";
    }

    public static String convertOldPrefix(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // The raw string is matched as given, without normalizing: "01691234567" becomes
            // "0391234567", one digit shorter. A non-empty number with no listed prefix, including
            // one written with +84, returns "N/A", and null or empty returns "".
            return phone.startsWith("0169") ? phone.replaceFirst("0169", "039") :
                    phone.startsWith("0168") ? phone.replaceFirst("0168", "038") :
                            phone.startsWith("0167") ? phone.replaceFirst("0167", "037") :
                                    phone.startsWith("0166") ? phone.replaceFirst("0166", "036") :
                                            phone.startsWith("0165") ? phone.replaceFirst("0165", "035") :
                                                    phone.startsWith("0164") ? phone.replaceFirst("0164", "034") :
                                                            phone.startsWith("0163") ? phone.replaceFirst("0163", "033") :
                                                                    phone.startsWith("0162") ? phone.replaceFirst("0162", "032") :

                                                                            phone.startsWith("0120") ? phone.replaceFirst("0120", "070") :
                                                                                    phone.startsWith("0121") ? phone.replaceFirst("0121", "079") :
                                                                                            phone.startsWith("0122") ? phone.replaceFirst("0122", "077") :
                                                                                                    phone.startsWith("0126") ? phone.replaceFirst("0126", "076") :
                                                                                                            phone.startsWith("0128") ? phone.replaceFirst("0128", "078") :
                                                                                                                    phone.startsWith("0124") ? phone.replaceFirst("0124", "084") :
                                                                                                                            phone.startsWith("0127") ? phone.replaceFirst("0127", "081") :
                                                                                                                                    phone.startsWith("0129") ? phone.replaceFirst("0129", "082") :
                                                                                                                                            phone.startsWith("0123") ? phone.replaceFirst("0123", "083") :
                                                                                                                                                    phone.startsWith("0125") ? phone.replaceFirst("0125", "085") :
                                                                                                                                                            phone.startsWith("0186") ? phone.replaceFirst("0186", "056") :
                                                                                                                                                                    phone.startsWith("0188") ? phone.replaceFirst("0188", "058") :
                                                                                                                                                                            phone.startsWith("0199") ? phone.replaceFirst("0199", "059") : "N/A";
        }

        return "";
    }

    public static String formatWithSeparator(@NonNull String phone, @NonNull char separator) {
        switch (phone.length()) {
            case 10:
                StringBuilder sb = new StringBuilder(phone);
                // The second index counts the separator already inserted, giving groups of 3, 3
                // and 4: "0901234567" becomes "090 123 4567".
                sb.insert(3, separator).insert(7, separator);
                return sb.toString();

            case 11:
                sb = new StringBuilder(phone);
                // Gives groups of 4, 3 and 4: "01691234567" becomes "0169 123 4567"; any other
                // length is returned unchanged.
                sb.insert(4, separator).insert(8, separator);
                return sb.toString();

            default:
                break;
        }

        return phone;
    }

    public static boolean isValidPhoneNumber(@NonNull String phone) {
        // Only the prefix and total length are checked, not that the other characters are digits.
        // "0901234567" passes as 09 with 10 characters, "01691234567" passes as 01 with 11, and
        // "091234567" fails with 9.
        phone = normalizePhone(phone);
        for (int i = 0; i < PRIMARY_PREFIXES.length; i++) {
            if(phone.startsWith(PRIMARY_PREFIXES[i]) && phone.length() == PRIMARY_PREFIX_LENGTHS[i]) {
                return true;
            }
        }

        // 08 is in both tables with length 10, so this second check only adds 03, 07 and 05.
        for (int i = 0; i < SECONDARY_PREFIXES.length; i++) {
            if(phone.startsWith(SECONDARY_PREFIXES[i]) && phone.length() == SECONDARY_PREFIX_LENGTHS[i]) {
                return true;
            }
        }

        return false;
    }
}
