/*
 * Holds one Object value, read and written through final accessors, in a class that also
 * implements Runnable.
 */
package com.garlano.seller.order.features.app;

public class TaskHolder implements Runnable{
    private Object value;

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object  value) {
        this.value = value;
    }

    @Override
    public void run() {
        // Always throws a NullPointerException.
        throw null;
    }
}
