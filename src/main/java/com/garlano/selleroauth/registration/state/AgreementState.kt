package com.garlano.selleroauth.registration.state

/**
 * Object holding the shop-type choice (SenDo or SenMall)
 */
class AgreementState(var senDoSelected: Boolean = false, var senMallSelected: Boolean = false)
