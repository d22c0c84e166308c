package com.garlano.selleroauth.createsenmall.request

// shopType is accepted but not kept
class CreateSenMallParams(
    val shopCode: String,
    val email: String,
    val shopName: String,
    shopType: String = ""
)
