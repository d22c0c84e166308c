/*
 * Holds fixed limits for product attributes; the private constructor leaves only the companion
 * constants usable.
 */
package com.garlano.module.features.product

class ProductConstant private constructor(){
    companion object{
        const val NUMBER_OF_ATTRIBUTE_MAX = 3
        const val NUMBER_OF_VALUE_IN_ATTRIBUTE_MAX = 30
        const val NUMBER_OF_ESTIMATE_GENERATE_MATRIX_MAX = 100
        /**
         * Inclusive bounds on attribute name length, checked by AddAttributeDetailPresenter.
         */
        const val LENGTH_OF_ATTRIBUTE_NAME_MAX = 14
        const val LENGTH_OF_ATTRIBUTE_NAME_MIN = 1
    }
}
