/*
 * Bundles a phone number, an OTP code and a resend flag as read-only values.
 */
package com.garlano.selleroauth.otp

class OtpCredentials(val resend: Boolean, val phoneNumber: String, val otpCode: String)
