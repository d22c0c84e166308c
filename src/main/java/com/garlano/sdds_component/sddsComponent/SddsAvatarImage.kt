/*
 * Circular avatar image that gets a one-pixel padding over a bg_sdds_avatar background when built.
 * It loads drawable resources through GlideLoader, with a default-user image while loading and on
 * failure.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.garlano.sdds_component.R
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import de.hdodenhof.circleimageview.CircleImageView

class SddsAvatarImage : CircleImageView {

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet) {
    applyDefaultStyle(context, attrs)
  }

  private fun applyDefaultStyle(context: Context, attrs: AttributeSet) {
    setPadding(1, 1, 1, 1)
    background = ContextCompat.getDrawable(context, R.drawable.bg_sdds_avatar)
  }

  fun setImageFromResource(@DrawableRes res: Int) {
    // One default-user drawable is the placeholder during the load and the image on error.
    // centerCrop fills the view before CircleImageView clips it to a circle.
    val optionsGlide = GlideRequestConfig().apply {
      error(R.drawable.ic_sdds_user_default)
      centerCrop()
      placeholder(R.drawable.ic_sdds_user_default)
    }
    GlideLoader.loadResource(context, this, res, optionsGlide)
  }
}
