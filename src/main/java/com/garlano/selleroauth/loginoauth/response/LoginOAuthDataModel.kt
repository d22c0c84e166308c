/*
 * Data part of an OAuth login result, holding only a token.
 */
package com.garlano.selleroauth.loginoauth.response

class LoginOAuthDataModel(

    val senDoToken: String,
)
