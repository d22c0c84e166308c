/*
 * Non-null profile fields nested in ValidateResult as validateResultDataModel; email and phone
 * each sit beside a Boolean status flag, alongside integer supplier fields.
 */
package com.garlano.selleroauth.validate.response2

data class UserProfile(
    val avatar: String,
    val businessForm: Int,
    val deactivateMode: Boolean,
    val deactivateSupplier: Int,
    val lastLoginId: Int,
    val lvk: Int,
    val email: String,
    val emailStatus: Boolean,
    val firstName: String,
    val supplierId: Int,
    val supplierStatus: Int,
    val lastName: String,
    val phone: String,
    val phoneStatus: Boolean,
    val type: Int
)
