/*
 * Counts image tags in an HTML string by plain substring matching.
 */
package com.garlano.seller.sku.v4.helpers;

import org.apache.commons.lang3.StringUtils;

public final class HtmlImageCounter {
    public static final HtmlImageCounter INSTANCE = new HtmlImageCounter();

    private HtmlImageCounter() {
    }

    /**
     * The match is case-sensitive and exact, so "<IMG src=" is not counted; null or empty input
     * gives 0.
     */
    public final int countImages(String html) {
        int count = StringUtils.countMatches(html, "<img src=");
        return count;
    }
}
