/*
 * Wraps the metadata model, which starts as an empty instance.
 */
package com.garlano.module.features.user.registershop.response

data class RegisterShopResultModel(
        var registerShopMetaDataModel: RegisterShopMetaDataModel? = RegisterShopMetaDataModel()
)
