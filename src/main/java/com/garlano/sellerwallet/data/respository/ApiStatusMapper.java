/*
 * Classifies a numeric API status code. Only 200000 through 200004 count as SUCCESS, and every
 * other value, null included, is FAILED.
 */
package com.garlano.sellerwallet.data.respository;

public final class ApiStatusMapper {

    private final Integer statusCode;

    public ApiStatusMapper(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public final StatusResponseAPI resolveStatus() {
        // 200 000 - SUCCESS
        // 200 001 - SUCCESS
        // 200 002 - SUCCESS
        // 200 003 - SUCCESS
        // 200004 - SUCCESS

        boolean isSuccess = statusCode != null && (statusCode == 200000 || statusCode == 200001);
        // The null checks are needed because comparing a null Integer with an int unboxes it and
        // throws.
        isSuccess = isSuccess || (statusCode != null && statusCode == 200002);
        isSuccess = isSuccess || (statusCode != null && statusCode == 200003);
        isSuccess = isSuccess || (statusCode != null && statusCode == 200004);

        return isSuccess ? StatusResponseAPI.SUCCESS : StatusResponseAPI.FAILED;
    }
}
