/*
 * Mutable holder for one item in a cancel list: its id, size, URL text and quantity, each set and
 * read through plain accessors with no checks. Quantity reads 0 and the strings null until set.
 */
package com.garlano.seller.order.features.model;

public class OrderCanceling {
    private String itemId;
    private String itemSize;
    private String itemURL;
    private int itemQuantity;

    public String getItemId() {
        return itemId;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public String getItemSize() {
        return itemSize;
    }

    public String getItemURL() {
        return itemURL;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public void setItemURL(String itemURL) {
        this.itemURL = itemURL;
    }
}
