/*
 * Input for SeoScoreUseCase: the category id and the product title to score.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b

class SeoScoreParams(
        val cate2ID: String,
        val productName: String
)
