package com.garlano.sellerwallet.features.view.dialog.listener

/** What a wallet dialog's two buttons do. */
interface DialogListener {
    fun onDismiss()

    fun onConfirm()
}
