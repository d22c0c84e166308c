package com.garlano.sellerwallet.topup.result

/**
 * Four independent status flags; nothing here keeps them mutually exclusive.
 */
class TopUpResultModel (
    val message: String,
    data: TopUpDataResultModel,
    success: Boolean,
    expired: Boolean,
    failed: Boolean,
    retryable: Boolean
) {
    val topUpData = data
    val isSuccess = success
    /** The OTP expired (406007): the flow ends with the expired-OTP dialog. */
    val isFinished = expired
    val isFailed = failed
    /** 406005/406006: the transfer may still go through, so its status is shown as pending. */
    val isPending = retryable
}
