/*
 * Order statuses mapped to integer codes with gaps; TOTAL uses 0 and RATED, UNRATED and WAITING
 * use negative codes, so rely on getValue, not ordinal() or declaration order.
 */
package com.garlano.seller.order.features.model;

public enum OrderStatusEnum {

    TOTAL(0),
    NEW(2),
    PROCESSING(3),
    SHIPPING(6),
    POD(7),
    COMPLETED(8),
    CLOSED(10),
    DELAYING(11), //Pending of Delayed
    DELAY(12), //Delayed
    CANCELLED(13),
    SPLITTED(15),
    CLAIM(16),
    MERGING(19), RETURNSELLERRECEIVED(20),
    RETURNSELLER(21),
    PAID(22),
    RATED(-1),
    UNRATED(-2),

    WAITING(-6);

    private int value;

    private OrderStatusEnum(int value) {
        this.value =  value;
    }

    public int getValue(){
        return value;
    }
}
