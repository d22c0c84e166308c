/*
 * Holds an input filter that blocks emoji-like characters and a check for non-empty text.
 */
package com.garlano.seller.core.validation;

import android.text.InputFilter;
import android.text.Spanned;

public class TextFilter {
    private final boolean valid;

    /**
     * Returning "" drops the whole inserted chunk if any char is a surrogate or other symbol; null
     * keeps the input as typed.
     */
    public static InputFilter specialCharFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

    public TextFilter(String text) {
        valid = text != null && !"".equals(text);
    }

    public boolean isValid() {
        return valid;
    }
}
