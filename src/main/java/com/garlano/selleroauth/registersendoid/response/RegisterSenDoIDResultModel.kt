/*
 * Pairs the registration data payload with its code and message status.
 */
package com.garlano.selleroauth.registersendoid.response

class RegisterSenDoIDResultModel(

    val registerSenDoIDResultDataModel: RegisterSenDoIDDataModel,

    val registerSenDoIDResultStatusModel: RegisterSenDoIDStatusModel
)
