/*
 * Holds a shop account's identity, contact details and tokens as mutable nullable strings, each
 * defaulting to empty.
 */
package com.garlano.selleroauth.model

class ShopModel(
    var id: String? = "",
    var email: String? = "",
    var name: String? = "",
    var sendoIdPhone: String? = "",
    var mobile: String? = "",
    var userName: String? = "",
    var token: String? = "",
    var oldAccessToken: String? = "", // old access token
    var tokenJWT: String? = "", // jwt
)
