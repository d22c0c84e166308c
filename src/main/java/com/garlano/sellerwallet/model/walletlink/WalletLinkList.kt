package com.garlano.sellerwallet.model.walletlink

/** The linked-wallet list's metadata; the mapper keeps none of it. */
class WalletLinkList
