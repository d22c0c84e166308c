/*
 * Holds a success flag and an error message, which defaults to an empty string.
 */
package com.garlano.sellerwallet.features.view.transaction.modelview

class TransactionErrorModelView(
    val success: Boolean,
    val errorMsg: String = ""
)
