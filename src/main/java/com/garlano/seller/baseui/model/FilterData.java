/*
 * Pairs a FilterModel with one option position and a view type, so a single list item can point at
 * one option of a filter.
 */
package com.garlano.seller.baseui.model;

public class FilterData {

    private final FilterModel filter;
    private final int viewType;
    private final int optionPosition;

    /**
     * The argument order is option position, then view type, unlike the field order.
     */
    public FilterData(FilterModel filter, int optionPos, int viewType) {
        this.filter = filter;
        this.optionPosition = optionPos;
        this.viewType = viewType;
    }

    public FilterModel getFilterData() {
        return filter;
    }

    /**
     * Looks up the option by position on each call, so it reflects later changes to the filter's
     * list; it throws if the position is out of range, and fails if the list is null.
     */
    public FilterOption getFilterOption() {
        return filter.getFilterOptionList().get(getOptionPosition());
    }

    public int getOptionPosition() {
        return optionPosition;
    }

    public int getViewType() {
        return viewType;
    }
}
