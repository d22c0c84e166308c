/*
 * Response extending BaseResponse that adds an optional VoucherTotal under data and a Voucher.
 */
package com.garlano.livestreamseller.data.entity.response.voucher

import com.google.gson.annotations.SerializedName
import com.garlano.livestreamseller.data.entity.response.BaseResponse

data class VoucherUsed(@SerializedName("data") val data: VoucherTotal? = null): BaseResponse()  {

    /**
     * Declared in the body, so the data class equals, hashCode, toString and copy ignore it.
     */
    @SerializedName("voucher")
    var voucher: Voucher? = null

    data class VoucherTotal(@SerializedName("total") val total: Int? = null)
}
