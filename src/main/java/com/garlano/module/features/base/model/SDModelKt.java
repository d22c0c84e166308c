package com.garlano.module.features.base.model;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.j;
import kotlin.collections.x;
import kotlin.k;

import org.jetbrains.annotations.NotNull;

public final class SDModelKt {
    /**
     * Maps each label colour to a two-entry list: index 0 repeats the key, index 1 is a lighter
     * colour, e.g. "#14babd" -> ["#14babd", "#e2f6f7"]. Several keys share an index 1, e.g.
     * "#ee2624" and "#f1514f" both map to "#fde5e4". Keys are lowercase with '#', and HashMap
     * lookup is case-sensitive, so "#14BABD" finds nothing.
     */
    @NotNull
    private static final HashMap<String, List<String>> LIST_COLOR_SMARTLABELS = x.e(k.a("#14babd", j.c(new String[]{"#14babd", "#e2f6f7"})), k.a("#8179c9", j.c(new String[]{"#8179c9", "#f6f5fb"})), k.a("#6258bc", j.c(new String[]{"#6258bc", "#ecebf7"})), k.a("#cc9e00", j.c(new String[]{"#cc9e00", "#fff8e0"})), k.a("#ee2624", j.c(new String[]{"#ee2624", "#fde5e4"})), k.a("#6f787e", j.c(new String[]{"#6f787e", "#f2f3f4"})), k.a("#a61a19", j.c(new String[]{"#a61a19", "#fbcbcb"})), k.a("#0d2168", j.c(new String[]{"#0d2168", "#c7cee6"})), k.a("#336f48", j.c(new String[]{"#336f48", "#d6efdf"})), k.a("#0a8183", j.c(new String[]{"#0a8183", "#c7efef"})), k.a("#a64b09", j.c(new String[]{"#a64b09", "#fbdcc5"})), k.a("#443d83", j.c(new String[]{"#443d83", "#dad7ef"})), k.a("#997600", j.c(new String[]{"#997600", "#fff2c2"})), k.a("#f1514f", j.c(new String[]{"#f1514f", "#fde5e4"})), k.a("#133096", j.c(new String[]{"#133096", "#e2e6f2"})), k.a("#11a7a9", j.c(new String[]{"#11a7a9", "#c7efef"})), k.a("#ee6c0e", j.c(new String[]{"#ee6c0e", "#fdede2"})), k.a("#584fa8", j.c(new String[]{"#584fa8", "#dad7ef"})), k.a("#ffc600", j.c(new String[]{"#ffc600", "#fff8e0"})), k.a("#43c7ca", j.c(new String[]{"#43c7ca", "#e2f6f7"})), k.a("#7182c0", j.c(new String[]{"#7182c0", "#f6f5fb"})), k.a("#f47c7b", j.c(new String[]{"#f47c7b", "#fde5e4"})), k.a("#112b86", j.c(new String[]{"#112b86", "#e2e6f2"})), k.a("#ffd133", j.c(new String[]{"#ffd133", "#fff8e0"})), k.a("#72d5d7", j.c(new String[]{"#72d5d7", "#e2f6f7"})));

    /**
     * Returns the stored map itself, not a copy, so a put or remove through it is seen by every
     * caller.
     */
    @NotNull
    public static final HashMap<String, List<String>> getLIST_COLOR_SMARTLABELS() {
        return LIST_COLOR_SMARTLABELS;
    }
}
