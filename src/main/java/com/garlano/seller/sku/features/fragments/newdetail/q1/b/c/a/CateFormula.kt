/*
 * Domain result holding the category structure string from the category structure reply.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a

class CateFormula(
        var cateFormula: String
)
