/*
 * Image-load error listener whose onError discards the exception.
 */
package com.garlano.livestreamseller.ui.manage.list

import com.garlano.livestreamseller.util.image.ImageLoader

internal class CoverLoadErrorCallback : ImageLoader.ErrorListener {
    override fun onError(e: Exception) {
    }
}
