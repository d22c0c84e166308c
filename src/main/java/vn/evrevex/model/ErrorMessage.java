/*
 * Pairs a status code with a message. The constants name the codes that callers compare against,
 * both for general results and for bill lookups. Only status 1 counts as success, so every other
 * code, including 0 and all the bill codes, is a failure.
 */
package vn.evrevex.model;

import java.io.Serializable;

public class ErrorMessage implements Serializable {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;
    public static final int OTP_EXPIRED = 1000001;
    public static final int NOT_ENOUGH_MONEY = 94;
    public static final int WRONG_PAYMENT_OTP = 95;
    public static final int WRONG_PAYMENT_PASSWORD = 97;

    public static final int BILL_ERROR_CODE_INTERNAL = -1;
    public static final int BILL_ERROR_CODE_SERVER = -85;

    public static final int BILL_ERROR_CODE_LOCKED_BILL = -28;
    public static final int BILL_ERROR_CODE_UNREGISTED_ONLINE_PAYMENT = -83;
    public static final int BILL_ERROR_CODE_NOT_SUPPORTED_PROVIDER = -84;
    public static final int BILL_ERROR_CODE_NO_BILLS = 3;
    public static final int BILL_ERROR_CODE_NOT_FOUND_CUSTOMER_CODE = 4;

    /**
     * May hold any of the constants above or any other code the caller sets.
     */
    private int status;
    private String message;

    /**
     * Leaves status at 0, equal to FAILURE, so isSuccess is false until setStatus(1) is called.
     */
    public ErrorMessage() {
    }

    public ErrorMessage(int errorCode, String errorDescription) {
        this.status = errorCode;
        this.message = errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Exact match on 1: for example BILL_ERROR_CODE_NO_BILLS (3) and OTP_EXPIRED both give false.
     */
    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
