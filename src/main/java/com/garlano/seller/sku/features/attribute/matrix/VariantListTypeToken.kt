/*
 * Captures ArrayList of ProductDetail.Variants so Gson can parse JSON into that list.
 */
package com.garlano.seller.sku.features.attribute.matrix

import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.ProductDetail

class VariantListTypeToken internal constructor(): TypeToken<ArrayList<ProductDetail.Variants>>()
