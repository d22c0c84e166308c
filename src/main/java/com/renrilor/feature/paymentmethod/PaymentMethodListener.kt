package com.renrilor.feature.paymentmethod

/** The COD confirm dialog's answer: turn COD on, or leave it off. */
interface PaymentMethodListener {
    fun onApplyCod()
    fun onCancelCod()
}
