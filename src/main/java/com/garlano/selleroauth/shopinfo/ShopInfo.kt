package com.garlano.selleroauth.shopinfo

// shopType is accepted but not kept
class ShopInfo(
    val userId: String?,
    val shopCode: String,
    val email: String,
    val shopName: String,
    shopType: String = "",
    val identification: String = "",
    val taxCode: String = "",
    val categoryId: String = "",
    val categoryName: String = "",
    val qtyExpected: String = "",
    val linkShop: String = ""
)
