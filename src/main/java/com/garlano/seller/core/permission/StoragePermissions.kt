/*
 * Chooses the storage permissions to request once, when the companion is first loaded: the three
 * media-read permissions on API 33 and above, otherwise the legacy external storage read and write
 * permissions.
 */
package com.garlano.seller.core.permission

import android.Manifest
import android.os.Build

class StoragePermissions {
    companion object {
        private val permissions: List<String> = if (Build.VERSION.SDK_INT >= 33) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
            )
        } else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        fun getPermissions(): List<String> = permissions
    }
}
