/*
 * Captures the generic type ArrayList of AttributeValue so Gson can parse JSON into that list;
 * only this module can construct it.
 */
package com.garlano.seller.sku.features.attribute.matrix

import com.google.gson.reflect.TypeToken
import com.garlano.module.features.product.attribute.value.AttributeValue

class AttributeValueListTypeToken internal constructor() : TypeToken<java.util.ArrayList<AttributeValue>>() {
}
