/*
 * Plain holder that exposes one string value through getValue().
 */
package com.renrilor.model;

public class ValueHolder {
    private String value;

    public String getValue() {
        return value;
    }
}
