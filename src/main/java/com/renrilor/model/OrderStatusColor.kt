/*
 * Maps an order status string to a hex color string by comparing it against the value of each
 * ChatOrderStatusEnum entry in turn.
 */
package com.renrilor.model

object OrderStatusColor {
    /**
     * NEW, PROCESSING, DELAY and any unmatched status, including an empty string, share the first
     * color. The checks run top to bottom, so the first matching branch wins.
     */
    fun getStatusColor(status: String): String {
        return if (status == ChatOrderStatusEnum.NEW.value) {
            "#ff85ba"
        } else if (status == ChatOrderStatusEnum.PROCESSING.value
            || status == ChatOrderStatusEnum.DELAY.value) {
            "#ff85ba"
        } else if (status == ChatOrderStatusEnum.DELAYED.value) {
            "#5dd6cf"
        } else if (status == ChatOrderStatusEnum.PICKINGUP.value
            || status == ChatOrderStatusEnum.SORTING.value
            || status == ChatOrderStatusEnum.DELIVERING.value) {
            "#66b8d4"
        } else if (status == ChatOrderStatusEnum.DISPUTED.value) {
            "#a67c52"
        } else if (status == ChatOrderStatusEnum.CLOSE.value) {
            "#a08e7c"
        } else if (status == ChatOrderStatusEnum.CANCELLED.value) {
            "#686868"
        } else {
            "#ff85ba"
        }
    }
}
