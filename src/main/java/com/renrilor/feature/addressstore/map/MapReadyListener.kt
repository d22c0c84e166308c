package com.renrilor.feature.addressstore.map

/** Told by LocationPermissionRequester once fine location is granted; MapActivity then loads the map. */
interface MapReadyListener {
    fun onMapReady()
}
