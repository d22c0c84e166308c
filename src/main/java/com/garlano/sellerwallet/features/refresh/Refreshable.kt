package com.garlano.sellerwallet.features.refresh

/** A screen whose list WalletLinkAdapter asks to load again when a row is tapped. */
interface Refreshable {
    fun refresh()
}
