package com.garlano.selleroauth.registersendoid.response

// Only senDoID is kept as a property.
class RegisterSenDoIDDataModel(

    avatar: String,

    banStatus: Int,

    isActive: Boolean,

    gender: Int,

    groupId: Int,

    id: Int,

    email: String,

    emailVerified: Boolean,

    firstName: String,

    loginStatus: Int,

    phoneVerified: Int,

    lastName: String,

    phone: String,

    ratingEnabled: Boolean,

    tsStatus: Int,

    val senDoID: String,
)
