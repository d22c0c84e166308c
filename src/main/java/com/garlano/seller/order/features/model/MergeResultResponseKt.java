/*
 * Holds one string constant, SO_LIST_KEY, whose value is its own name.
 */
package com.garlano.seller.order.features.model;

public final class MergeResultResponseKt {

    public static final String SO_LIST_KEY = "SO_LIST_KEY";
}
