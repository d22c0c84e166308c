/*
 * Gson type token used to deserialize a single Category.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.Category

class CategoryTypeToken : TypeToken<Category>()
