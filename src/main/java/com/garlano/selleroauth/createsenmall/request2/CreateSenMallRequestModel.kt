/*
 * Six shop and company fields, with the strings defaulting to empty and the counts to zero.
 */
package com.garlano.selleroauth.createsenmall.request2

class CreateSenMallRequestModel(
    val shopRepresentative: String = "",
    val taxNumber: String = "",
    val companyName: String = "",
    val businessLicenseNumber: String = "",
    val staffCount: Int = 0,
    val shopSize: Int = 0,
)
