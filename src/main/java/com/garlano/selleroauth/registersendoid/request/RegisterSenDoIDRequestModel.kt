package com.garlano.selleroauth.registersendoid.request

// Only senDoId, email and phone are kept as properties.
class RegisterSenDoIDRequestModel(
    birthday: String? = null,
    identificationId: String? = null,
    identificationPlaceId: String? = null,
    idCardImagePaths: String? = null,
    identificationDate: String? = null,
    val senDoId: String? = null,
    val email: String? = null,
    val phone: String? = null,
    verificationId: Int? = 0
)
