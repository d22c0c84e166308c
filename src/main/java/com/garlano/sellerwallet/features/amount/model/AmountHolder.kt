package com.garlano.sellerwallet.features.amount.model

/** The amount that the seller confirmed, on its way to the withdraw request. */
class AmountHolder(val amount: Long)
