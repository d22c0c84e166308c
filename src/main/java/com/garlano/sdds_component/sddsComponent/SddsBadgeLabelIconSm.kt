/*
 * Small icon badge fixed at 20dp square. Its GradientDrawable background and its icon tint come
 * from colour strings, and its image loads from a URL through GlideLoader. setIconColor only
 * stores the tint, and setImage applies it, so setIconColor must be called first.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig

class SddsBadgeLabelIconSm(context: Context, attrs: AttributeSet?) : SddsImageView(context, attrs) {
  private var iconColor = 0
  private fun setImageDrawble(source: Drawable?) {
    background = source
    if (iconColor != 0) setColorFilter(iconColor)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Discards the parent's measurement and forces both sides to 20dp, whatever the parent allows.
    setMeasuredDimension(DisplayUtils.dpToPx(context, 20f), DisplayUtils.dpToPx(context, 20f))
  }

  fun setBackground(s: String?) {
    // Color.parseColor throws on a null or unparseable string, so either one falls back to
    // color_red_400.
    val color = try {
      Color.parseColor(s)
    } catch (e: Exception) {
      ContextCompat.getColor(context, R.color.color_red_400)
    }
    (background as? GradientDrawable)?.setColor(color)
  }

  fun setIconColor(s: String?) {
    iconColor = try {
      Color.parseColor(s)
    } catch (e: Exception) {
      ContextCompat.getColor(context, R.color.color_red_400)
    }
  }

  fun setImage(uri: String?) {
    val optionsGlide = GlideRequestConfig().apply {
      error(R.drawable.img_place_holder_1)
      placeholder(R.drawable.img_place_holder_1)
    }
    GlideLoader.loadUrl(context, this, uri, optionsGlide)
    // Zero means no tint. A parsed fully transparent black is also 0, so it leaves the image
    // unfiltered.
    if (iconColor != 0) setColorFilter(iconColor)
  }
}
