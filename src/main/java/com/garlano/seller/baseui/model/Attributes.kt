/*
 * Gson-mapped model naming an attribute by id and code plus a selected option id, with fields
 * defaulting to 0 or empty.
 */
package com.garlano.seller.baseui.model

import com.google.gson.annotations.SerializedName
import com.garlano.seller.core.model.Model

class Attributes(

    @SerializedName("attributeId")
    var attributeId: Int? = 0,

    @SerializedName("attributeCode")
    var attributeCode: String? = "",

    @SerializedName("optionId")
    var optionId: Int? = 0

) : Model()
