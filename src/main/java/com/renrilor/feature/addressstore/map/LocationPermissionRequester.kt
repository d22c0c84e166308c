/*
 * Gets fine location permission, then calls the listener's onMapReady. It does so at once if the
 * permission is already granted, or else after the host forwards a matching, granted permission
 * result.
 */
package com.renrilor.feature.addressstore.map

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class LocationPermissionRequester(private val mActivity: FragmentActivity, private var mListener: MapReadyListener?) : MapPermissionListener {
    private val requestCode = 102

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A denial leaves the listener uncalled, and so does an empty result array, as on a
        // cancelled request.
        if (this.requestCode == requestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mListener?.onMapReady()
        }
    }

    override fun requestPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mListener?.onMapReady()
        } else {
            ActivityCompat.requestPermissions(mActivity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
        }
    }
}
