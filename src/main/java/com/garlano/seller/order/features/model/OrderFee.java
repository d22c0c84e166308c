/*
 * One fee line on an order: a name, a float amount and a hidden flag, read 0-valued or null until
 * the setters run (null name, 0 amount, false flag).
 */
package com.garlano.seller.order.features.model;

import com.garlano.seller.core.model.Model;

public class OrderFee extends Model {

    private String feeName;
    private float feeValue;
    private boolean isHidden;


    public String getFeeName() {
        return feeName;
    }

    public float getFeeValue() {
        return feeValue;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public void setFeeValue(float feeValue) {
        this.feeValue = feeValue;
    }

    /**
     * Named setHidden but writes the isHidden field, pairing with the isHidden getter.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
