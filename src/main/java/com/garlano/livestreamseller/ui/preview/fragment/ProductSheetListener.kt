package com.garlano.livestreamseller.ui.preview.fragment

/**
 * The live setup screen, as the stream fragment hosted by it sees it.
 */
interface ProductSheetListener {
    fun onDisconnected()
}
