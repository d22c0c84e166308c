/*
 * Gson model for the declare-price fee; result stays null when the field is absent.
 */
package com.garlano.seller.order.features.view.dropoff.model

import com.google.gson.annotations.Expose
import com.garlano.seller.core.model.Model

class DeclarePriceRes(
   @Expose val result: Double? = null
): Model()
