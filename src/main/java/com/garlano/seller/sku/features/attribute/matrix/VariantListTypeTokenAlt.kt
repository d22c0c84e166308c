/*
 * Declares the same Gson list type as VariantListTypeToken, constructible only within this module.
 */
package com.garlano.seller.sku.features.attribute.matrix

import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.ProductDetail

class VariantListTypeTokenAlt internal constructor(): TypeToken<ArrayList<ProductDetail.Variants>>()
