/*
 * Gson type token for deserializing an ArrayList of BrandModel despite generic erasure.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.BrandModel
import java.util.ArrayList

class BrandListToken : TypeToken<ArrayList<BrandModel>>()
