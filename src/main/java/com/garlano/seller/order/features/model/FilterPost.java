package com.garlano.seller.order.features.model;

import com.garlano.seller.baseui.model.FilterOption;

/**
 * A post-office filter choice: the key is sent, the value is shown.
 */
public class FilterPost extends FilterOption {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return value != null ? value : "";
    }
}
