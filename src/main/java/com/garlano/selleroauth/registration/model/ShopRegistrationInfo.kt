package com.garlano.selleroauth.registration.model

/**
 * Registering shop info grouped into one
 */
class ShopRegistrationInfo(
    val taxNumber: String, //Mã số thuế
    val shopRepresentative: String, //Đại diện
    val companyName: String, //Tên công ty
    val businessLicenseNumber: String, //Tên GPKD or KCB
    val shopType: Int?,
    val shopStatus: Int?,
    val documentUrls: List<String>?,
    val imageUrls: List<String>?
)
