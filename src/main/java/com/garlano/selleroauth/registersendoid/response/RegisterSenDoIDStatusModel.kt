/*
 * Registration status: a required numeric code and message.
 */
package com.garlano.selleroauth.registersendoid.response

class RegisterSenDoIDStatusModel(

    val code: Int,

    val message: String,
)
