package com.garlano.selleroauth.registration.state

/**
 * Object holding agreement state
 */
class AgreementState(var termsAccepted: Boolean = false, var privacyAccepted: Boolean = false)
