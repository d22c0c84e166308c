package com.garlano.livestreamseller.util.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Outer edges get the full spacing and inner sides get half, so two neighbours add up to one
 * spacing. Left and right offsets apply only when includeEdge is true.
 */
class GridSpacingItemDecoration(spacing: Int, includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    private var spacing = 0
    private var halfSpacing = 0
    private var includeEdge = true
    /**
     * -1 means "not read yet". Filled on the first getItemOffsets call and kept afterwards, so
     * later changes to the layout manager's span count or orientation are not picked up.
     */
    private var spanCount = -1
    private var orientation = -1

    init {
        this.includeEdge = includeEdge
        this.spacing = spacing
        // Integer halving: a spacing of 5 gives 2, so inner gaps become 4 while outer edges stay
        // 5.
        this.halfSpacing = spacing / 2
    }

    /**
     * Determine, which edge is needed to have a spacing for the given item.
     */
    @Suppress("UNUSED_PARAMETER")
    protected fun isTopEdge(
        parent: RecyclerView,
        itemCount: Int,
        childPosition: Int,
        spanSize: Int,
        spanIndex: Int
    ): Boolean {
        // For vertical layouts the top edge is the first row. For horizontal layouts it is span
        // index 0.
        return if (orientation == verticalOrientation)
            (childPosition == 0 ||
                    isInFirstRow(childPosition < spanCount, parent, childPosition))
        else
            (spanIndex == 0)
    }

    @Suppress("UNUSED_PARAMETER")
    protected fun isBottomEdge(
        parent: RecyclerView,
        itemCount: Int,
        childPosition: Int,
        spanSize: Int,
        spanIndex: Int
    ): Boolean {
        return if (orientation == verticalOrientation)
            isInLastRow(
                childPosition >= (itemCount - spanCount),
                parent,
                itemCount,
                childPosition,
                spanIndex
            )
        else
            (spanIndex + spanSize == spanCount)
    }

    @Suppress("UNUSED_PARAMETER")
    protected fun isLeftEdge(
        parent: RecyclerView,
        itemCount: Int,
        childPosition: Int,
        spanSize: Int,
        spanIndex: Int
    ): Boolean {
        return if (orientation == verticalOrientation)
            (spanIndex == 0)
        else
            (childPosition == 0 || isInFirstRow(
                childPosition < spanCount,
                parent,
                childPosition
            ))
    }

    @Suppress("UNUSED_PARAMETER")
    protected fun isRightEdge(
        parent: RecyclerView,
        itemCount: Int,
        childPosition: Int,
        spanSize: Int,
        spanIndex: Int
    ): Boolean {
        return if (orientation == verticalOrientation)
            (spanIndex + spanSize == spanCount)
        else
            isInLastRow(
                childPosition >= (itemCount - spanCount),
                parent,
                itemCount,
                childPosition,
                spanIndex
            )
    }

    /**
     * Determine, if the child position is in the first row of the first row. If the [LayoutManager]
     * has a vertical orientation, any item before the first item of the second row is in the first Row
     * If the [LayoutManager] has a horizontal orientation, any item before the first item of the second
     * column is in the first column.
     * @param condition just for reuse the function for both cases
     * @param parent the RecyclerViews [ViewGroup]
     * @param position child position
     * @return true, when the child is in the first row/column
     */
    @Suppress("UNUSED_PARAMETER")
    protected fun isInFirstRow(
        condition: Boolean,
        parent: RecyclerView,
        position: Int
    ): Boolean {
        var count = 0
        var i = position
        // condition never changes inside the loop. When it is false the loop is skipped and the
        // result is false. Otherwise the loop sums the span sizes of this item and every item
        // before it. Example with span count 3 and all spans 1: position 2 sums to 3, which is the
        // first row; position 3 sums to 4, which is not.
        while (i >= 0 && condition) {
            count += getSpanSize(parent, i--)
        }
        // if the count of items before is <= span count, we are in the first row
        return (condition && count <= spanCount)
    }

    /**
     * Determine, if the child is in the last row/column.
     * @param condition just for reuse the function for both cases
     * @param parent the RecyclerViews [ViewGroup]
     * @param itemCount count of all items in the adapter
     * @param childPosition child position
     * @param spanIndex current span index for the child
     * @return true, when the child is in the last row/column
     */
    @Suppress("UNUSED_PARAMETER")
    protected fun isInLastRow(
        condition: Boolean,
        parent: RecyclerView,
        itemCount: Int,
        childPosition: Int,
        spanIndex: Int
    ): Boolean {
        var count = 0
        var i = childPosition
        // Sums the span sizes from this item to the end of the adapter. Example with span count 3
        // and 5 items: position 3 at span index 0 sums to 2, which is at most 3 - 0, so it is the
        // last row.
        while (condition && i < itemCount) {
            count += getSpanSize(parent, i++)
        }
        // if the remaining items fit into the rest of the row, we are in the last row
        return condition && (count <= (spanCount - spanIndex))
    }

    /**
     * Calculates, if the LayoutManager has no orientation, if the
     * RecyclerView's LayoutManager is an instance of
     * [LinearLayoutManager], [GridLayoutManager] or
     * [StaggeredGridLayoutManager].
     * @param parent my [RecyclerView]
     * @return the orientation of my [RecyclerView]
     */
    protected fun getOrientation(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.orientation
        } else if (layoutManager is GridLayoutManager) {
            return layoutManager.orientation
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return layoutManager.orientation
        }
        // No recognised layout manager, so vertical is assumed.
        return GridSpacingItemDecoration.verticalOrientation // default
    }

    /**
     * Calculates, if the used LayoutManager is an instance of
     * [StaggeredGridLayoutManager] and returns the span count,
     * or an instance of [GridLayoutManager] and returns the span
     * count or an instance of [LinearLayoutManager] and returns 1.
     * Default return value = -1
     * @param parent my [RecyclerView]
     * @return the span count, or 1 or -1
     */
    protected fun getSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first.
        // Otherwise a grid would report span count 1.
        if (layoutManager is GridLayoutManager) {
            return layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return layoutManager.spanCount
        } else if (layoutManager is LinearLayoutManager) {
            return 1
        }
        return -1 // default
    }

    /**
     * Calculates, if the used LayoutManager is an instance of
     * [StaggeredGridLayoutManager] or [LinearLayoutManager],
     * returns 1. If it is an instance of [GridLayoutManager] and
     * returns its span size or -1. Default value = -1
     * @param parent my [RecyclerView]
     * @return 1 or span size or -1
     */
    protected fun getSpanSize(parent: RecyclerView, position: Int): Int {
        val layoutManager = parent.layoutManager
        // Same ordering rule as getSpanCount: grids must be matched before the
        // LinearLayoutManager branch.
        if (layoutManager is GridLayoutManager) {
            return layoutManager.spanSizeLookup.getSpanSize(position)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return 1
        } else if (layoutManager is LinearLayoutManager) {
            return 1
        }
        return -1 // default
    }

    /**
     * Calculates, if the used LayoutManager is an instance of
     * [GridLayoutManager] and returns its span index or
     * [StaggeredGridLayoutManager] and calculates the span index
     * by its own modulo calculation or [LinearLayoutManager] and
     * returns always zero or in other cases it returns the default
     * value -1
     * @param parent my [RecyclerView]
     * @return the current items span index or -1
     */
    protected fun getSpanIndex(parent: RecyclerView, position: Int): Int {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Relies on the cached spanCount, which getItemOffsets fills before calling this.
            return layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            return position % spanCount
        } else if (layoutManager is LinearLayoutManager) {
            return 0
        }
        return -1 // default
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (orientation == -1) {
            orientation = getOrientation(parent)
        }
        if (spanCount == -1) {
            spanCount = getSpanCount(parent)
        }
        val layoutManager = parent.layoutManager
        // Throws if no layout manager is attached.
        val itemCount = layoutManager!!.itemCount
        val childPosition = parent.getChildAdapterPosition(view)
        if (childPosition == RecyclerView.NO_POSITION) return
        val spanSize = getSpanSize(parent, childPosition)
        val viewParams = view.layoutParams
        val spanIndex = if (viewParams is StaggeredGridLayoutManager.LayoutParams)
            viewParams.spanIndex
        else
            getSpanIndex(parent, childPosition)
        // Unknown layout managers give span count -1. The method then returns with the zero
        // offsets set by super.
        if (spanCount < 1) return
        applyOffsets(outRect, parent, itemCount, childPosition, spanSize, spanIndex)
    }

    protected fun applyOffsets(
        outRect: Rect,
        parent: RecyclerView,
        itemCount: Int,
        childPosition: Int,
        spanSize: Int,
        spanIndex: Int
    ) {
        // set the size to the half spacing all around the view
        // or to zero if edge spacing is not needed
        // this must be done, because the Decoration is cached
        outRect.top = halfSpacing
        outRect.bottom = halfSpacing
        // Without includeEdge, left and right stay at the zero set by super, so items get no
        // horizontal spacing at all.
        if (includeEdge) {
            outRect.left = halfSpacing
        }
        if (includeEdge) {
            outRect.right = halfSpacing
        }
        // Edge checks run after the half-spacing defaults, so outer edges are raised to the full
        // spacing.
        if (isTopEdge(parent, itemCount, childPosition, spanSize, spanIndex)) {
            outRect.top = spacing
        } // override the size to the full spacing
        if (isLeftEdge(parent, itemCount, childPosition, spanSize, spanIndex) && includeEdge) {
            outRect.left = spacing
        } // override the size to the full spacing
        if (isRightEdge(parent, itemCount, childPosition, spanSize, spanIndex) && includeEdge) {
            outRect.right = spacing
        } // override the size to the full spacing
        if (isBottomEdge(parent, itemCount, childPosition, spanSize, spanIndex)) {
            outRect.bottom = spacing
        } // override the size to the full spacing
    }

    companion object {
        private const val verticalOrientation = LinearLayoutManager.VERTICAL
    }
}
