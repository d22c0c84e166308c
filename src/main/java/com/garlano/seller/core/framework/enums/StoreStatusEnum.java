/*
 * Maps store statuses to fixed integer codes that getValue returns.
 */
package com.garlano.seller.core.framework.enums;

public enum StoreStatusEnum {
    NOSHOP(0),
    SUBMITTED(1),
    APPROVED(2),
    REJECTED(3),
    CANCELLED(4),
    DELETED(5),
    STEP_2(6),
    STEP_3(7),
    STEP_4(8),
    STEP_5(9),
    /**
     * Codes jump from 9 to 13, so getValue no longer equals ordinal from here on: this constant
     * has ordinal 10 but value 13.
     */
    SENMALL_ADDITIONAL_INFORMATION(13),
    SENMALL_ADDITIONAL_CONTRACT(14),
    UPLOAD_CERTIFICATION(15);

    private int Value;

    private StoreStatusEnum(int value) {
        Value = value;
    }

    public int getValue() {
        return Value;
    }
}
