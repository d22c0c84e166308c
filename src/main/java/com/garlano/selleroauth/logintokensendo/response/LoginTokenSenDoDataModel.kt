package com.garlano.selleroauth.logintokensendo.response

// Only some of the constructor values are kept as properties.
class LoginTokenSenDoDataModel(

    expires: String,

    longToken: String,

    chatToken: String,

    email: String,

    val nextStep: String,

    oldAccessToken: String,

    sendoIdPhone: String,

    flag: Boolean,

    val storeType: Int,

    val storeEmail: String,

    val storeRank: Int,

    storeLevel: String,

    val storeName: String,

    index: Int,

    storeUrl: String,

    token: String,

    code: Int,

    walletId: String,
)
