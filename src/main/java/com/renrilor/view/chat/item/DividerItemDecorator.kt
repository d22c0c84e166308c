/*
 * Draws a drawable as a horizontal divider under each visible RecyclerView child except the last,
 * on top of the item views.
 */
package com.renrilor.view.chat.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecorator(context: Context, @DrawableRes dividerRes: Int) : RecyclerView.ItemDecoration() {

    private val mDivider: Drawable

    init {
        // The drawable is loaded once, and the !! throws if the resource resolves to null.
        mDivider = ContextCompat.getDrawable(context, dividerRes)!!
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val dividerLeft = parent.paddingLeft
        val dividerRight: Int = parent.width - parent.paddingRight
        val childCount: Int = parent.childCount
        // The range ends at childCount - 2, so with 3 visible children dividers go under children
        // 0 and 1. With 0 or 1 children the range is empty.
        for (i in 0..childCount - 2) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // A divider starts below the child's bottom margin, is as tall as the drawable's
            // intrinsic height and spans the parent's padded width.
            val dividerTop: Int = child.bottom + params.bottomMargin
            val dividerBottom: Int = dividerTop + mDivider.intrinsicHeight
            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            mDivider.draw(c)
        }
    }

}
