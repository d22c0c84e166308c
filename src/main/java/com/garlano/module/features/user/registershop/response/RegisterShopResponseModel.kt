/*
 * Response wrapper whose result and status start as fresh empty instances rather than null.
 */
package com.garlano.module.features.user.registershop.response

data class RegisterShopResponseModel(
        var result: RegisterShopResultModel? = RegisterShopResultModel(),
        var status: RegisterShopStatusModel? = RegisterShopStatusModel()
)
