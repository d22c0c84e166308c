/*
 * Defaults to code 0 and an empty message when the keys are absent.
 */
package com.garlano.module.features.user.oauth.response

data class Status(
	var code: Int? = 0,
	var message: String? = ""
)
