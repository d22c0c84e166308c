/*
 * One delivery-status entry for a sales order: a numeric status with its display name, an
 * exception code, a comment and the status time as a string, plus its own id and an external id.
 * Every field is set and read through plain accessors with no validation, so values come back
 * exactly as supplied.
 */
package com.garlano.seller.order.features.model;

import com.garlano.seller.core.model.Model;

public class OrderShipmentStatus extends Model {

    private int id;
    private long salesOrderId;
    /**
     * A long, like salesOrderId, while id is an int.
     */
    private long extId;
    /**
     * Raw int code; nothing here limits it to the codes in OrderDeliveryStatusEnum, so compare
     * against that enum's getValue().
     */
    private int deliveryStatus;
    private String deliveryStatusName;
    private String exceptionCode;
    private String comment;
    /**
     * Text as received; it is not turned into a date here.
     */
    private String deliveryStatusDate;


    public String getComment() {
        return comment;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryStatusDate() {
        return deliveryStatusDate;
    }

    public String getDeliveryStatusName() {
        return deliveryStatusName;
    }

    public String getExceptionCode() {
        return exceptionCode;
    }

    public long getExtId() {
        return extId;
    }

    public int getId() {
        return id;
    }

    public long getSalesOrderId() {
        return salesOrderId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliveryStatusDate(String deliveryStatusDate) {
        this.deliveryStatusDate = deliveryStatusDate;
    }

    public void setDeliveryStatusName(String deliveryStatusName) {
        this.deliveryStatusName = deliveryStatusName;
    }

    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public void setExtId(long extId) {
        this.extId = extId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSalesOrderId(long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
