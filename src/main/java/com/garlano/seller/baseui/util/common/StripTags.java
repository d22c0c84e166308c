package com.garlano.seller.baseui.util.common;

public class StripTags {

    private final String target;

    public StripTags(String target) {
        this.target = target;
    }


    /**
     * Strips a target String of all HTML tags.
     *
     * @return A String stripped of all HTML tags
     */
    public String strip() {
        // Null or empty input returns "" instead of throwing.
        if (target == null || target.length() == 0) {
            return "";
        }
        // Removes each '<' up to the next '>'. A '<' with no closing '>' is kept.
        return target.replaceAll("<[^>]*>", "");
    }



}
