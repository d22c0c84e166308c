package com.garlano.seller.baseui.model;

import java.io.Serializable;

/**
 * One choice of a filter list. Subclasses give the id and the shown name; the list marks the
 * chosen one as selected.
 */
public class FilterOption implements Serializable {
    private boolean selected;
    private int id;
    private String name = "";
    private String color = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
