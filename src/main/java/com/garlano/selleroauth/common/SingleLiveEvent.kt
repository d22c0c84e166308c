package com.garlano.selleroauth.common

/**
 * The one-shot LiveData of the view models and bindings of this module: the same class as the
 * wallet's SingleLiveEvent, which holds it.
 */
typealias SingleLiveEvent<T> = com.garlano.sellerwallet.util2.SingleLiveEvent<T>
