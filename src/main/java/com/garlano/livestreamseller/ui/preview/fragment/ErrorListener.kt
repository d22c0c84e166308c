package com.garlano.livestreamseller.ui.preview.fragment

/**
 * Told when a stream fails to start after its config was accepted.
 */
interface ErrorListener {
    fun onError()
}
