/*
 * Reuses the OverScroller-backed driver unchanged, except that computeOffset steps the inherited
 * OverScroller through its protected accessor.
 */
package com.renrilor.feature.chat.scroll

import android.annotation.TargetApi
import android.content.Context
import android.os.Build

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class HoneycombScroller(context: Context) : OverScrollerScroller(context) {
    override fun computeOffset(): Boolean {
        return getScroller().computeScrollOffset()
    }
}
