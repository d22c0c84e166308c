/*
 * Gson-mapped shop scores: completion and claim percentages defaulting to 0.0, plus a nested
 * ShopPlusModel that starts as a fresh instance rather than null.
 */
package com.garlano.seller.baseui.model

import com.google.gson.annotations.SerializedName
import com.garlano.module.features.base.model.SDModel

class ScoreComplainModel (
        @SerializedName("percentCompleted")
        var percentCompleted: Double? = 0.0,
        @SerializedName("percentOrderClaim")
        var percentOrderClaim: Double? = 0.0,
        @SerializedName("percentCompletedNew")
        var percentCompletedNew: Double? = 0.0,
        @SerializedName("shopPlus")
        var shopPlusModel: ShopPlusModel? = ShopPlusModel()
): SDModel()
