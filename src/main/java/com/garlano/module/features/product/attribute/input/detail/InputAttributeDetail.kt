/*
 * Wraps an optional AttributeDetail as an input-row model that carries an editable flag and the
 * text typed for it in valueKeeper. The key prefers the wrapped detail's key and falls back to the
 * name, and clone and the companion copies build a new wrapper around a cloned detail, passing
 * isCustom and editable across.
 */
package com.garlano.module.features.product.attribute.input.detail

import com.garlano.module.features.base.view.holder.ISDViewHolder
import com.garlano.module.features.product.attribute.AttributeModel
import com.garlano.module.features.product.attribute.add.IAddAttributeDetail
import com.garlano.module.features.product.attribute.detail.AttributeDetail
import com.garlano.module.features.utilities.helper.SDObjectHelper

open class InputAttributeDetail(

    open var detail: AttributeDetail?,

    name: String

) : AttributeModel(name), IAddAttributeDetail.Model, ISDViewHolder.Model, SDObjectHelper.ICloneable<InputAttributeDetail> {

    open var editable = false

    open var valueKeeper: String? = null

    fun isCanUploadImage(): Boolean {

        // Compares case-insensitively, so a null detail or a null code gives false rather than
        // throwing.
        return detail?.code.equals("mau_sac",true)
    }

    /**
     * A null or empty detail key falls back to the name, so a detail with key "" keys the row by
     * its name.
     */
    override fun modelKey() = detail?.modelKey().takeIf { it.isNullOrEmpty().not() } ?: name

    override fun clone(): InputAttributeDetail {

        // valueKeeper is not carried into the clone, and without a detail the result holds only
        // the name, with editable left false.
        return detail?.run {

            copy(this).apply {

                editable = this@InputAttributeDetail.editable
            }

        } ?: InputAttributeDetail(null, name)
    }

    companion object {

        /**
         * Wraps a clone of the given detail, so edits to the wrapper's detail do not reach the
         * source object.
         */
        fun copy(attributeDetail: AttributeDetail): InputAttributeDetail {

            return InputAttributeDetail(

                attributeDetail.clone(),

                attributeDetail.name

            ).apply {

                isCustom = attributeDetail.isCustom
            }
        }

        fun copyAsCustom(attributeDetail: AttributeDetail, editable: Boolean): InputAttributeDetail {

            return copy(attributeDetail).apply {

                this.editable = editable
            }
        }
    }
}
