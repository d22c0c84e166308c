/*
 * App configuration with an optional alert section, null when the source omits it.
 */
package com.garlano.seller.core.model

data class AppConfigModel(
    var alert: AlertModel?
)
