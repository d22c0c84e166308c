/*
 * Turns a string into a URL slug: it lowercases the text, maps accented Vietnamese letters to
 * plain ones, replaces every other disallowed character with a dash, then tidies the dashes. For
 * example, "Bánh Mì!" becomes "banh-mi", or "banh-mi-" after allowTrailingDash().
 */
package com.renrilor.util;

public class Slugger {
    private boolean trailingDashAllowed;
    private final String source;

    public Slugger(String source) {
        this.source = source;
    }

    /**
     * Runs of dashes collapse to one before the edge dashes are cut, so "--a--" gives "a" and at
     * most one trailing dash is left to remove.
     */
    private String trimDashes(String result) {
        result = result
                .replaceAll("-{2,}", "-")
                .replaceAll("^-", "");

        if (!trailingDashAllowed) {
            result = result.replaceAll("-$", "");
        }

        return result;
    }

    private String replaceInvalidChars(String source) {
        // Keeps only a–z, digits, dash and underscore; every other character, a space included,
        // becomes a dash.
        return source.replaceAll("[^a-z0-9-_]", "-");
    }

    private String removeDiacritics(String str) {
        str = str.replaceAll("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ", "a");
        str = str.replaceAll("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ", "e");
        str = str.replaceAll("ì|í|ị|ỉ|ĩ", "i");
        str = str.replaceAll("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ", "o");
        str = str.replaceAll("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ", "u");
        str = str.replaceAll("ỳ|ý|ỵ|ỷ|ỹ", "y");
        str = str.replaceAll("đ", "d");

        str = str.replaceAll("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ", "A");
        str = str.replaceAll("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ", "E");
        str = str.replaceAll("Ì|Í|Ị|Ỉ|Ĩ", "I");
        str = str.replaceAll("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ", "O");
        str = str.replaceAll("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ", "U");
        str = str.replaceAll("Ỳ|Ý|Ỵ|Ỷ|Ỹ", "Y");
        str = str.replaceAll("Đ", "D");

        return str;
    }

    public Slugger allowTrailingDash() {
        trailingDashAllowed = true;
        return this;
    }

    public String toSlug() {
        return trimDashes(replaceInvalidChars(removeDiacritics(source.toLowerCase())));
    }

    @Override
    public String toString() {
        return this.toSlug();
    }
}
