/*
 * Declares an open RecyclerView subclass whose JvmOverloads constructor exposes the one-, two- and
 * three-argument view constructors.
 */
package com.garlano.module.features.base.component

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

open class SDRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr)
