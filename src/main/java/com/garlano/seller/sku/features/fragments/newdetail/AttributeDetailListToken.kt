/*
 * Gson type token that keeps the generic ArrayList of ProductDetail.Attribute available when
 * deserializing.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.ProductDetail
import java.util.ArrayList

class AttributeDetailListToken : TypeToken<ArrayList<ProductDetail.Attribute>>()
