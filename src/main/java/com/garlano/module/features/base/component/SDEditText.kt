/*
 * Declares an open EditText subclass whose JvmOverloads constructor exposes the one-, two- and
 * three-argument view constructors.
 */
package com.garlano.module.features.base.component

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

open class SDEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EditText(context, attrs, defStyleAttr)
