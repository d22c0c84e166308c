/*
 * Declares an open Button subclass whose JvmOverloads constructor exposes the one-, two- and
 * three-argument view constructors.
 */
package com.garlano.module.features.base.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

open class SDButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Button(context, attrs, defStyleAttr)
