package com.garlano.seller.baseui.model;

import java.io.Serializable;

/**
 * One choice of a filter list. Subclasses give the id and the shown name; the list marks the
 * chosen one as selected.
 */
public class FilterOption implements Serializable {
    private boolean selected;

    public int getId() {
        return 0;
    }

    public String getName() {
        return "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
