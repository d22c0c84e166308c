/*
 * Pairs the login token payload with its code and message status.
 */
package com.garlano.selleroauth.loginoauth.response

class LoginOAuthResultModel2(

    val loginOAuthResultDataModel: LoginOAuthDataModel,

    val loginOAuthResultStatusModel: LoginOAuthStatusModel
)
