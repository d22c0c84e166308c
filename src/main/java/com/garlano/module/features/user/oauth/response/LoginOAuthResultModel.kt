/*
 * Wraps the metadata, and a missing "metaData" key keeps a default empty instance.
 */
package com.garlano.module.features.user.oauth.response

data class LoginOAuthResultModel(
	var loginOAuthMetaData: LoginOAuthMetaData? = LoginOAuthMetaData()
)
