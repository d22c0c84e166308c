/*
 * Login request body whose fields default to empty strings and source 0.
 */
package com.garlano.module.features.user.oauth.request

data class LoginOAuthRequestModel(var deviceId: String? = "", var password: String? = "", var source: Int? = 0, var username: String? = "")
