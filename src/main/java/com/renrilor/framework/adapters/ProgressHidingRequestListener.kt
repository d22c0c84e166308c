/*
 * Hides a progress bar once a Glide image request finishes, whether it loaded or failed.
 */
package com.renrilor.framework.adapters

import android.view.View
import android.widget.ProgressBar

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A RequestListener to hide Progress when loading an image has completed.
 */
class ProgressHidingRequestListener(private val progressBar: ProgressBar) : RequestListener<Any> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        progressBar.visibility = View.GONE

        // Returning false lets Glide go on with its usual handling of the target, such as showing
        // an error drawable.
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: Target<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        progressBar.visibility = View.GONE

        // Here false lets Glide put the loaded resource into the target as normal.
        return false
    }
}
