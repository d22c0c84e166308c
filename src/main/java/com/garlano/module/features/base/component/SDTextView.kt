/*
 * Declares an open TextView subclass whose JvmOverloads constructor exposes the one-, two- and
 * three-argument view constructors.
 */
package com.garlano.module.features.base.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class SDTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr)
