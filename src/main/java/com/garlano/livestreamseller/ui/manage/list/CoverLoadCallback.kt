/*
 * Image-load success listener for list covers; onSuccess ignores the drawable and does nothing.
 */
package com.garlano.livestreamseller.ui.manage.list

import android.graphics.drawable.Drawable
import com.garlano.livestreamseller.util.image.ImageLoader

internal class CoverLoadCallback : ImageLoader.DrawableListener {
    override fun onSuccess(drawable: Drawable?) {

    }
}
