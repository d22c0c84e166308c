/*
 * Captures the InputAttributeDetail type as a Gson TypeToken for reflective JSON parsing.
 */
package com.garlano.seller.sku.features.attribute.matrix

import com.google.gson.reflect.TypeToken
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail

class InputAttributeDetailTypeToken : TypeToken<InputAttributeDetail>()
