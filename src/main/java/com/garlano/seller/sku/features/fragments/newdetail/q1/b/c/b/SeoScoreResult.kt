/*
 * Domain copy of the seo score reply: the title error messages and the score.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b

class SeoScoreResult(
     var errors: List<String>? = listOf(),
     var titleScore: Double? = 0.0
)
