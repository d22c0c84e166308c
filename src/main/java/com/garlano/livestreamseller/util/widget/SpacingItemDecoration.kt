/*
 * Adds spacing, given in dp and converted to pixels, to the left, right and bottom of each item,
 * and above only the first adapter item, so neighbouring items are separated by a single spacing.
 */
package com.garlano.livestreamseller.util.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.util.extension.dpToPxInt

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = dpToPxInt(spacing)
        }
        outRect.left = dpToPxInt(spacing)
        outRect.right = dpToPxInt(spacing)
        outRect.bottom = dpToPxInt(spacing)
    }
}
