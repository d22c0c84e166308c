package com.garlano.livestreamseller.util.extension

/**
 * The live-stream endpoints answer status 1 for success.
 */
const val STATUS_SUCCESS = 1

fun Int?.isSuccess(): Boolean = this == STATUS_SUCCESS

@JvmName("isSuccessOf")
fun isSuccess(status: Int?): Boolean = status.isSuccess()

fun Int?.isSuccessCode(): Boolean = isSuccess()

fun Int?.isSuccessStatus(): Boolean = isSuccess()

fun Int?.isError(): Boolean = !isSuccess()

object ResponseExtensions {
    @JvmStatic
    fun isSuccess(status: Int?): Boolean = status.isSuccess()

    @JvmStatic
    fun isFailed(status: Int?): Boolean = !status.isSuccess()
}

/**
 * The quiz flag of a live: 1 means it runs a game.
 */
object GameDndUtils {
    @JvmStatic
    fun isTrue(flag: Int?): Boolean = flag == 1
}
