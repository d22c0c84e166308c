package com.garlano.core.extensions

import android.app.Activity

/**
 * False once the activity is finishing, when nothing should be loaded into its views.
 */
fun Activity.isValid(): Boolean = !isFinishing
