/*
 * Holds the count of new orders; it reads 0 until setNumOrderNew is called.
 */
package com.garlano.seller.order.features.model;

public class OrderCount {
    private int numOrderNew;

    public int getNumOrderNew() {
        return numOrderNew;
    }

    public void setNumOrderNew(int numOrderNew) {
        this.numOrderNew = numOrderNew;
    }
}
