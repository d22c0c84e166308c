package com.garlano.seller.baseui.model;

import com.garlano.seller.core.model.Model;

import java.util.List;

/**
 * Models a named filter with its list of options and two flags marking it as a phone or time
 * filter, cloneable through the Model base.
 */
public class FilterModel extends Model {

    private String name;
    private List<FilterOption> filterOptionList;
    /**
     * Both flags start false and change only through their setters; the constructor does not set
     * them.
     */
    private boolean isPhoneType = false;
    private boolean isTimeType = false;

    /**
     * Stores the given list reference as is, so later edits to that list show through
     * getFilterOptionList.
     */
    public FilterModel(String name, List<FilterOption> options) {
        this.name = name;
        this.filterOptionList = options;
    }

    /**
     * Delegates to Model.cloneModel.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.cloneModel();
    }

    public List<FilterOption> getFilterOptionList() {
        return filterOptionList;
    }

    public String getName() {
        return name;
    }

    public boolean isPhoneType() {
        return isPhoneType;
    }

    public boolean isTimeType() {
        return isTimeType;
    }

    public void setFilterOptionList(List<FilterOption> filterOptionList) {
        this.filterOptionList = filterOptionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneType(boolean phoneType) {
        isPhoneType = phoneType;
    }

    public void setTimeType(boolean timeType) {
        isTimeType = timeType;
    }
}
