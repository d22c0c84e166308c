package com.garlano.selleroauth.loginoauth.request

/**
 * Null can still be passed explicitly. The empty-string defaults apply only when an argument is
 * left out.
 */
class LoginOAuthRequestModel2(
    val deviceId: String? = "",
    val password: String? = "",
    // Accepted but not kept by the model.
    groupId: Int? = 0,
    val username: String? = ""
)
