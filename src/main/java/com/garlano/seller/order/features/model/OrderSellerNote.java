/*
 * A note on a sales order, holding the note text, a numeric note type, the author's full and user
 * names and its creation date as a string. It implements Serializable on top of extending Model,
 * and its own fields are all ints or Strings. Every field is set and read through plain accessors
 * with no checks.
 */
package com.garlano.seller.order.features.model;

import com.garlano.seller.core.model.Model;

import java.io.Serializable;

public class OrderSellerNote extends Model implements Serializable {
    private int id;
    private String note;
    private int noteType;
    private String fullName;
    private String userName;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String createdDate;
    /**
     * An int here, while OrderShipmentStatus keeps salesOrderId as a long, so passing one to the
     * other needs a conversion.
     */
    private int salesOrderId;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFullName() {
        return fullName;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public int getNoteType() {
        return noteType;
    }

    public int getSalesOrderId() {
        return salesOrderId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setSalesOrderId(int salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
