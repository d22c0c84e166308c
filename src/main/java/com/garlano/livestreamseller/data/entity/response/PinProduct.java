/*
 * Pin state sent as an integer, where getContent gives 1 for PIN and 0 for NO_PIN.
 */
package com.garlano.livestreamseller.data.entity.response;

public enum  PinProduct {
    PIN(1), NO_PIN(0);
    private final int content;
    PinProduct(int content){
        this.content = content;
    }
    public final int getContent() {
        return this.content;
    }
}
