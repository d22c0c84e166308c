/*
 * A key absent from the JSON keeps its default empty instance.
 */
package com.garlano.module.features.user.oauth.response

data class LoginOAuthResponseModel(
	var loginOAuthResultModel: LoginOAuthResultModel? = LoginOAuthResultModel(),
	var status: Status? = Status()
)
