package com.garlano.sellerwallet.topup.result

/**
 * Four independent status flags; nothing here keeps them mutually exclusive.
 */
class TopUpResultModel (
    val message: String,
    val topUpDataResultModel: TopUpDataResultModel,
    val isSuccess: Boolean,
    val isRetryable: Boolean,
    val isPending: Boolean,
    val isFinal: Boolean
)
