/*
 * A filter option for one order status, built from a display label and a status id. getName
 * returns the label and getId the status id, so code working with FilterOption shows and picks
 * statuses through those two overrides.
 */
package com.garlano.seller.order.features.model;

import com.garlano.seller.baseui.model.FilterOption;

public class OrderStatus extends FilterOption {

    private final String display;
    /**
     * Not final, but with no setter it keeps the constructor's value.
     */
    private int statusId;

    public OrderStatus(String display, int statusId) {
        super();
        this.display = display;
        this.statusId = statusId;
    }

    @Override
    public String getName() {
        return getDisplay();
    }

    @Override
    public int getId() {
        return this.statusId;
    }

    public String getDisplay() {
        return this.display;
    }
}
