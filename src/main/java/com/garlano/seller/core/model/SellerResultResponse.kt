/*
 * Response model adding an untyped result to Model's common status fields.
 */
package com.garlano.seller.core.model

data class SellerResultResponse(val result: Any) : Model()
