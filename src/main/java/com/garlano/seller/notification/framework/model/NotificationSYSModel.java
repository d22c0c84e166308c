/*
 * Serializable per-store configuration record with an id, the owning store id, three on/off
 * switches for order, product and transfer, and created and updated dates kept as plain strings.
 */
package com.garlano.seller.notification.framework.model;

import java.io.Serializable;

public class NotificationSYSModel implements Serializable {

    /**
     * The three flags are false until set; no setter validates or links them.
     */
    private boolean configOrder;
    private boolean configProduct;
    private boolean configTransfer;
    private String createdDate;
    private int id;
    /**
     * storeId is a long while id is an int, so store ids beyond the int range still fit here.
     */
    private long storeId;
    private String updatedDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean isConfigOrder() {
        return configOrder;
    }

    public boolean isConfigProduct() {
        return configProduct;
    }

    public boolean isConfigTransfer() {
        return configTransfer;
    }

    public void setConfigOrder(boolean configOrder) {
        this.configOrder = configOrder;
    }

    public void setConfigProduct(boolean configProduct) {
        this.configProduct = configProduct;
    }

    public void setConfigTransfer(boolean configTransfer) {
        this.configTransfer = configTransfer;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
