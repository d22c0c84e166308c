/*
 * Holds a fixed lookup table from a hex color string to a two-element list, plus a static getter
 * that returns that same map instance. In each entry the first list element equals the key and the
 * second is a different hex color. Several keys share the same second color; for example #14babd,
 * #43c7ca and #72d5d7 all have #e2f6f7 as their second value.
 */
package com.garlano.module.features.base.model;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

import org.jetbrains.annotations.NotNull;

public final class SDModelKt {
    /**
     * Built once when the class loads, using the Kotlin hashMapOf, listOf and to helpers. A lookup
     * needs the exact key string, so a key in uppercase or without the leading # finds no entry,
     * and get returns null.
     */
    @NotNull
    private static final HashMap<String, List<String>> LIST_COLOR_SMARTLABELS = MapsKt.hashMapOf(TuplesKt.to("#14babd", CollectionsKt.listOf(new String[]{"#14babd", "#e2f6f7"})), TuplesKt.to("#8179c9", CollectionsKt.listOf(new String[]{"#8179c9", "#f6f5fb"})), TuplesKt.to("#6258bc", CollectionsKt.listOf(new String[]{"#6258bc", "#ecebf7"})), TuplesKt.to("#cc9e00", CollectionsKt.listOf(new String[]{"#cc9e00", "#fff8e0"})), TuplesKt.to("#ee2624", CollectionsKt.listOf(new String[]{"#ee2624", "#fde5e4"})), TuplesKt.to("#6f787e", CollectionsKt.listOf(new String[]{"#6f787e", "#f2f3f4"})), TuplesKt.to("#a61a19", CollectionsKt.listOf(new String[]{"#a61a19", "#fbcbcb"})), TuplesKt.to("#0d2168", CollectionsKt.listOf(new String[]{"#0d2168", "#c7cee6"})), TuplesKt.to("#336f48", CollectionsKt.listOf(new String[]{"#336f48", "#d6efdf"})), TuplesKt.to("#0a8183", CollectionsKt.listOf(new String[]{"#0a8183", "#c7efef"})), TuplesKt.to("#a64b09", CollectionsKt.listOf(new String[]{"#a64b09", "#fbdcc5"})), TuplesKt.to("#443d83", CollectionsKt.listOf(new String[]{"#443d83", "#dad7ef"})), TuplesKt.to("#997600", CollectionsKt.listOf(new String[]{"#997600", "#fff2c2"})), TuplesKt.to("#f1514f", CollectionsKt.listOf(new String[]{"#f1514f", "#fde5e4"})), TuplesKt.to("#133096", CollectionsKt.listOf(new String[]{"#133096", "#e2e6f2"})), TuplesKt.to("#11a7a9", CollectionsKt.listOf(new String[]{"#11a7a9", "#c7efef"})), TuplesKt.to("#ee6c0e", CollectionsKt.listOf(new String[]{"#ee6c0e", "#fdede2"})), TuplesKt.to("#584fa8", CollectionsKt.listOf(new String[]{"#584fa8", "#dad7ef"})), TuplesKt.to("#ffc600", CollectionsKt.listOf(new String[]{"#ffc600", "#fff8e0"})), TuplesKt.to("#43c7ca", CollectionsKt.listOf(new String[]{"#43c7ca", "#e2f6f7"})), TuplesKt.to("#7182c0", CollectionsKt.listOf(new String[]{"#7182c0", "#f6f5fb"})), TuplesKt.to("#f47c7b", CollectionsKt.listOf(new String[]{"#f47c7b", "#fde5e4"})), TuplesKt.to("#112b86", CollectionsKt.listOf(new String[]{"#112b86", "#e2e6f2"})), TuplesKt.to("#ffd133", CollectionsKt.listOf(new String[]{"#ffd133", "#fff8e0"})), TuplesKt.to("#72d5d7", CollectionsKt.listOf(new String[]{"#72d5d7", "#e2f6f7"})));

    /**
     * Returns the shared HashMap field itself, not a copy, so a put or remove by any caller
     * changes the table for every other caller.
     */
    @NotNull
    public static final HashMap<String, List<String>> getLIST_COLOR_SMARTLABELS() {
        return LIST_COLOR_SMARTLABELS;
    }
}
