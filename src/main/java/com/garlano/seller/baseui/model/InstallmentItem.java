/*
 * Describes one instalment option with a percent, a label and a period, cloneable through the
 * Model base.
 */
package com.garlano.seller.baseui.model;

import com.garlano.seller.core.model.Model;

public class InstallmentItem extends Model {
    /**
     * Boxed types, so each is null until set; unboxing an unset value throws.
     */
    private Double percent;
    private String label;
    private Integer period;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.cloneModel();
    }

    public InstallmentItem() {
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }
}
