/*
 * Pairs a UserProfile with a ValidateResultStatus; both validate and verifyPhoneNumber emit it.
 */
package com.garlano.selleroauth.validate.response2

data class ValidateResult(
    val validateResultDataModel: UserProfile,
    val validateResultStatusModel: ValidateResultStatus
)
