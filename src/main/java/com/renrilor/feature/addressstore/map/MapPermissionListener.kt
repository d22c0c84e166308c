package com.renrilor.feature.addressstore.map

/** Asks for the location permission the map needs and hears the answer. */
interface MapPermissionListener {
    fun requestPermission()
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
