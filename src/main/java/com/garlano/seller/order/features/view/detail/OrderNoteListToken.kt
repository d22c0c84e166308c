package com.garlano.seller.order.features.view.detail

import com.google.gson.reflect.TypeToken
import com.garlano.seller.order.features.model.OrderSellerNote

import java.util.ArrayList

/**
 * use in convert Json
 */
class OrderNoteListToken : TypeToken<ArrayList<OrderSellerNote>>() {}
