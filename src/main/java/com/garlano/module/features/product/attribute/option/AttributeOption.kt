/*
 * Names an attribute option by extending AttributeModel with nothing added.
 */
package com.garlano.module.features.product.attribute.option

import com.garlano.module.features.product.attribute.AttributeModel

open class AttributeOption (
        name : String
)  : AttributeModel(name)
