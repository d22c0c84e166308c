package com.garlano.livestreamseller.util.extension

import androidx.lifecycle.MutableLiveData

/**
 * Reassigning the current value notifies observers again; it must run on the main thread.
 */
fun <T> MutableLiveData<T>.refreshValue() {
    value = value
}
