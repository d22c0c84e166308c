/*
 * Holds the one-time code that confirms a top-up, written to JSON by LoganSquare.
 */
package com.garlano.sellerwallet.data.api.request.topup

import androidx.annotation.Keep
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@Keep
@JsonObject
data class TopUpConfirmOTPRequest(@JsonField var otp: String? = "")
