/*
 * Mutable outcome of an operation: success, retry allowed, and error text.
 */
package com.garlano.selleroauth.model.shop

class ResultState(var success: Boolean = false, var retryable: Boolean = false, var errorMessage: String = "")
