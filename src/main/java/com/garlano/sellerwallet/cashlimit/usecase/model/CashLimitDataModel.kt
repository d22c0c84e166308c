/*
 * Holds one record's KYC document details, KYC level, and top-up and withdraw limits, every field
 * a String.
 */
package com.garlano.sellerwallet.cashlimit.usecase.model

class CashLimitDataModel (
    val kycDocumentIssuedDate: String,
    val kycDocumentIssuedPlace: String,
    val kycDocumentNo: String,
    val kycDocumentType: String,
    val kycLevel: String,
    val topupLimit: String,
    val withdrawLimit: String)
