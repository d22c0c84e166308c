/*
 * Token-login status, keeping only error and flag as properties.
 */
package com.garlano.selleroauth.logintokensendo.response

class LoginTokenSenDoStatusModel(

    val error: String,

    params: String,

    index: Int,

    val flag: Boolean,

    code: Int,
)
