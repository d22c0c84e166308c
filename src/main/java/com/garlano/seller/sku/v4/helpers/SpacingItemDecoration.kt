/*
 * Puts half the spacing on the left and right of every RecyclerView item, so neighbours end up one
 * full spacing apart.
 */
package com.garlano.seller.sku.v4.helpers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.apply {
            // Integer division drops the remainder, so a spacing of 5 gives 2 on each side and 4
            // between items.
            left = spacing / 2
            right = spacing / 2
        }
    }
}
