/*
 * Models one product attribute: its code, control type, required flag, selectable values and a
 * text kept in valueKeeper. The control type is parsed from controlTypeString once, at
 * construction. Text boxes display valueKeeper directly, while check and combo boxes build a
 * comma-separated list of selected values, which also overwrites valueKeeper. generate creates a
 * custom text-box attribute from a bare name, and clone copies the fields plus a new list holding
 * the same value objects.
 */
package com.garlano.module.features.product.attribute.detail

import android.content.Context

import com.garlano.module.R
import com.garlano.module.features.base.view.holder.ISDViewHolder
import com.garlano.module.features.product.attribute.AttributeModel
import com.garlano.module.features.product.attribute.value.AttributeValue
import com.garlano.module.features.utilities.helper.SDGenerateHelper
import com.garlano.module.features.utilities.helper.SDObjectHelper

open class AttributeDetail(
        open var checkout: Boolean,
        open var code: String,
        open var controlTypeString: String,
        open var id: Int,
        name: String,
        open var required: Boolean
) : AttributeModel(name), IAttributeDetail.Model, ISDViewHolder.Model, SDObjectHelper.ICloneable<AttributeDetail> {

    constructor(attributeDetail: AttributeDetail)
            : this(attributeDetail.checkout, attributeDetail.code, attributeDetail.controlTypeString, attributeDetail.id, attributeDetail.name, attributeDetail.required)

    /**
     * Uses the name as the code and sets checkout to true.
     */
    constructor(controlTypeString: String, id: Int, name: String,  required: Boolean)
            : this(true, name, controlTypeString, id, name, required)

                            /**
                             * Takes an explicit code and sets checkout to true.
                             */
                            constructor(code: String, controlTypeString: String, id: Int, name: String,  required: Boolean)
                            : this(true, code, controlTypeString, id, name, required)

    open var valueList: MutableList<AttributeValue> = ArrayList()
    open var valueKeeper: String? = ""

    /**
     * Matching is exact and case-sensitive, so any other string, including "TextBox" or
     * "checkbox", falls back to TEXT_BOX.
     */
    fun convertStringToControlType(string: String): ControlType {
        return if (string == "CheckBox") {
            ControlType.CHECK_BOX
        } else if (string == "ComboBox") {
            ControlType.COMBO_BOX
        } else {
            ControlType.TEXT_BOX
        }
    }

    fun getValueForDisplay( context : Context) : String {
        return if (controlType == ControlType.TEXT_BOX) {
            valueKeeper ?: ""
        } else {
            makeValueSelectedString(context)
        }

    }

    /**
     * Built fresh on each read, so adding to the returned list does not change valueList.
     */
    val valueSelectedList: MutableList<AttributeValue> get() {
        var valueSelectedList: MutableList<AttributeValue> = ArrayList()

        for (value in valueList) {
            if (value.selected) {
                valueSelectedList.add(value)
            }
        }

        return valueSelectedList
    }

    fun makeValueSelectedString( context: Context): String {
        var valueSelectedString = ""

        for (value in valueList) {
            if (value.selected) {
                if (valueSelectedString.isNotEmpty()) {
                    valueSelectedString += ", "
                }

                valueSelectedString += value.name
            }
        }

        // Stores the joined names, or an empty string when nothing is selected, before the
        // placeholder is applied, so valueKeeper never holds the select text. For example,
        // selected Red and Blue give "Red, Blue".
        valueKeeper = valueSelectedString
        return valueSelectedString.ifEmpty {
            context.getString(R.string.select)
        }
    }

    override fun modelKey(): String {
        return code
    }

    /**
     * Derived once during initialization; later changes to controlTypeString do not update it.
     */
    var controlType: ControlType = convertStringToControlType(controlTypeString)

    enum class ControlType {
        CHECK_BOX, COMBO_BOX, TEXT_BOX
    }

    companion object {
        fun generate(name: String): AttributeDetail {
            // Sets checkout and required to false and starts with an empty valueList; the code and
            // id come from SDGenerateHelper.
            val attributeDetail = AttributeDetail(false, SDGenerateHelper.generateCode(name), "TextBox", SDGenerateHelper.generateId(), name, false)
            attributeDetail.isCustom = true
            attributeDetail.valueList = ArrayList()

            return attributeDetail
        }
    }

    override fun clone(): AttributeDetail {
        // The copy constructor recomputes controlType from controlTypeString rather than copying
        // it.
        val dest = AttributeDetail(this)

        dest.isCustom = this.isCustom
        // The list is new, but it holds the same AttributeValue objects, so changing a value's
        // selection in the clone also affects the original.
        dest.valueList = ArrayList()

        dest.valueList.addAll(this.valueList)

        dest.valueKeeper = this.valueKeeper

        return dest
    }


}
