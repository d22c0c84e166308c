/*
 * Holds one voucher from a chat bot message, filled by Gson from the JSON keys named in each
 * annotation; being Serializable, it can be written whole with Java serialization only if the
 * nested button is Serializable too.
 */
package com.renrilor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and Gson keeps
 * these defaults for absent keys; an explicit JSON null still sets null, which is why every field
 * is nullable.
 */
data class ChatMessageBotVoucher(
    @SerializedName("name")
    var name: String? = "",

    @SerializedName("is_percent_discount")
    var percentDiscountFlag: Boolean? = false,

    @SerializedName("discount_value")
    var discountValue: Long? = 0,

    @SerializedName("max_discount_value")
    var maxDiscountValue: Long? = 0,

    @SerializedName("min_order")
    var minOrder: Long? = 0,

    @SerializedName("discount")
    var discount: String? = "",

    @SerializedName("max_discount")
    var maxDiscount: String? = "",

    @SerializedName("code")
    var code: String? = "",

    @SerializedName("id")
    var id: String? = "",

    @SerializedName("type")
    var type: String? = "",

    @SerializedName("start_at")
    var startAt: String? = null,

    @SerializedName("end_at")
    var endAt: String? = null,

    @SerializedName("is_saved")
    var savedFlag: Boolean? = false,

    @SerializedName("detail_label")
    var detailLabel: String? = "",

    @SerializedName("discount_text")
    var discountText: String? = "",

    @SerializedName("button")
    var button: ChatMessageBotButton? = ChatMessageBotButton()

) : Serializable
