package com.garlano.selleroauth.remote.model.account.updatesenmall.request

/**
 * The SenMall shop form that AccountApi.updateAccount sends (SenMallRegisterViewModel fills it,
 * SenMallRepositoryImpl posts it). A field the form leaves out is sent as "".
 */
class CreateSenMallRequest(
    val email: String = "",
    val storeName: String = "",
    val address: String = "",
    val taxNumber: String = "",
    val businessLicenseNumber: String = "",
    val companyName: String = "",
    val shopRepresentative: String = "",
    val staffCount: String = "",
    val identityNumber: String = "",
    val shopSizeSettings: String = "",
    val businessType: String = "",
    val tcId: String = "",
    val brandShopType: String = "",
    val code: String = ""
)
