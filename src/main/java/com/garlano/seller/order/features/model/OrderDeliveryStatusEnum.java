/*
 * Delivery stages mapped to fixed integer codes; declaration order does not follow the codes, so
 * use getValue rather than ordinal().
 */
package com.garlano.seller.order.features.model;

public enum OrderDeliveryStatusEnum {
    ONLY_FOR_SEARCH(9),
    NEW(1),

    PROCESSING(2),
    PICKED(3),
    SORTED(4),
    SHIPPED(5),
    DELIVERIED(6),
    RETURN_SELLER_RECEIVED(10),
    RETURN_SELLER(8);

    private OrderDeliveryStatusEnum(int value ) {
        this.value =  value;
    }

    private int value;

    public int getValue(){
        return value;
    }
}
