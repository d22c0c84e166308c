package com.garlano.module.features.product.attribute

/**
 * Base of the product attribute models (AttributeDetail, AttributeValue, InputAttributeDetail,
 * InputAttributeValue, AttributeOption): the name and whether the seller made it up.
 */
open class AttributeModel(var name: String) {
    var isCustom: Boolean = false
}
