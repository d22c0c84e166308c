/*
 * Provides an `EditText` whose typeface comes from the `fontText` attribute of the `SendoTextView`
 * styleable, mapped to a Roboto font through `FontCache`. The constructor reads the XML
 * attributes, and `setStyleTextView` reapplies a style resource and then re-reads the font from
 * it.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.garlano.core.preference.AppLogger
import com.garlano.core.preference.FontCache
import com.garlano.sdds_component.R

class SddsEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    var fontFamily: Int = 0

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        applyTypedArray(context.obtainStyledAttributes(attrs, R.styleable.SendoTextView, 0, 0)) //  remember call recycler
    }

    private fun applyTypedArray(a: TypedArray?) {
        try {
            // A missing attribute or a null array gives 2, the regular font.
            fontFamily = a?.getInt(R.styleable.SendoTextView_fontText, 2) ?: 2
        } catch (e: Exception) {
            AppLogger.error(javaClass.simpleName, e.message)
        } finally {
            // Recycling sits in `finally` so the `TypedArray` is released even when reading fails.
            // After a failure, `setFontType` still runs with the previous `fontFamily`.
            a?.recycle()
        }
        setFontType(fontFamily)
    }

    private fun setFontType(type: Int) {
        // Values other than 0 to 3 leave the current typeface unchanged.
        when (type) {
            0 -> this.typeface = FontCache.loadTypeface("fonts/Roboto-Bold.ttf", this@SddsEditText.context)
            1 -> this.typeface = FontCache.loadTypeface("fonts/Roboto-Medium.ttf", this@SddsEditText.context)
            2 -> this.typeface = FontCache.loadTypeface("fonts/Roboto-Regular.ttf", this@SddsEditText.context)
            3 -> this.typeface = FontCache.loadTypeface("fonts/Roboto-Italic.ttf", this@SddsEditText.context)
        }
    }

    fun setStyleTextView(styleTextView: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setTextAppearance(this.context, styleTextView)
        } else {
            setTextAppearance(styleTextView)
        }
        // If the style lacks `fontText`, this falls back to 2 and replaces any font set earlier
        // with regular.
        applyTypedArray(this.context?.obtainStyledAttributes(styleTextView, R.styleable.SendoTextView))
    }
}
