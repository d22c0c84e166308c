/*
 * Holds the order details carried in a notification's data payload: sale order id, order number,
 * picture URL and title, each mapped by Gson to a lowercase JSON key.
 */
package com.garlano.seller.notification.framework.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationData implements Serializable {
    /**
     * NotificationItem.getData fills these fields through the setters from org.json rather than
     * through Gson, so the annotations matter only where Gson itself reads this class.
     */
    @SerializedName("saleorderid")
    @Expose
    private String saleOrderId;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getSaleOrderId() {
        return saleOrderId;
    }

    public String getTitle() {
        return title;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setSaleOrderId(String saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SerializedName("ordernumber")
    @Expose
    private String orderNumber;
    @SerializedName("pictureurl")
    @Expose
    private String pictureUrl;
    @SerializedName("title")
    @Expose
    private String title;
}
