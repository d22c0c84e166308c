/*
 * Status part of an OAuth login result: a numeric code and a message.
 */
package com.garlano.selleroauth.loginoauth.response

class LoginOAuthStatusModel(

    val code: Int,

    val message: String,
)
