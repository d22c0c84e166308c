/*
 * Pairs the token-login data payload with its status payload.
 */
package com.garlano.selleroauth.logintokensendo.response

class LoginTokenSenDoResultModel(

    val loginTokenSenDoResultDataModel: LoginTokenSenDoDataModel,

    val loginTokenSenDoResultStatusModel: LoginTokenSenDoStatusModel
)
