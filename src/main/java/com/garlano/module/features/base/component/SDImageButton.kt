/*
 * Declares an open ImageButton subclass whose JvmOverloads constructor exposes the one-, two- and
 * three-argument view constructors.
 */
package com.garlano.module.features.base.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

open class SDImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageButton(context, attrs, defStyleAttr)
