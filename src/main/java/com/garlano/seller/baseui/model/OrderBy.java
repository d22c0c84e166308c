package com.garlano.seller.baseui.model;

/**
 * A filter choice shown by its display text and sent as its value.
 */
public class OrderBy extends FilterOption {
    private String display = "";
    private String value = "";

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return display;
    }
}
