/*
 * Holds the token string, which stays empty when the key is absent.
 */
package com.garlano.module.features.user.oauth.response

data class LoginOAuthMetaData(
	var token: String? = ""
)
