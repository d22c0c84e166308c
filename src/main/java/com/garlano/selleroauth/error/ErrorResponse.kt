package com.garlano.selleroauth.error

// details and errorType are accepted but not kept
class ErrorResponse(
    val detailErrors: MutableList<FieldError> = mutableListOf(),
    details: String = "",
    val message: String = "",
    errorType: String = ""
)
