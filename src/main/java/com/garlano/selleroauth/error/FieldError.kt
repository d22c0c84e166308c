/*
 * One error message, paired with the name of the property it concerns.
 */
package com.garlano.selleroauth.error

class FieldError(
    val message: String = "",
    val propertyName: String = ""
)
