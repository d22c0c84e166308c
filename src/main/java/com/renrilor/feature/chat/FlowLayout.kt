/*
 * Arranges child views in rows that wrap when the next child would overflow the width inside the
 * padding, much like words in a paragraph. onMeasure walks the visible children, measures each one
 * and sums the row heights to report a wrap-content size, or reports fixed resource sizes while
 * hidden is set. It also stores the last specs, the last row's running width and height, and a
 * wrap counter in fields that the getters expose. onLayout repeats the row split from the measured
 * sizes and stores each row with its height and left offset. It then positions the children using
 * the container gravity and each child's own LayoutParams gravity.
 */
package com.renrilor.feature.chat

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.garlano.core.preference.AppLogger
import com.garlano.module.R
import kotlin.math.max

@TargetApi(14)
class FlowLayout : ViewGroup {
    protected constructor() : super(null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    // COMPONENT
    private val lines = ArrayList<List<View?>?>()
    /**
     * These run parallel to lines. Entry n holds row n's tallest child height, margins included,
     * and the x where row n starts after horizontal gravity and left padding. All three lists are
     * cleared and rebuilt on every onLayout.
     */
    private val lineHeights = ArrayList<Int?>()
    private val lineMargins = ArrayList<Int?>()

    private var clickListener: ItemClickListener? = null

    /**
     * Zero until setGravity runs, which onLayout treats as start-aligned with no vertical shift.
     */
    private var gravity = 0

    // SUPPORT
    private var sizeWidth = 0
    /**
     * sizeWidth holds the spec width minus horizontal padding, and sizeHeight holds the raw spec
     * height. onMeasure overwrites both, along with the modes, on every pass, so values set
     * through the setters last only until the next measure.
     */
    private var sizeHeight = 0

    private var modeWidth = 0
    private var modeHeight = 0

    /**
     * Running width and height of the row being filled in onMeasure; once the pass finishes they
     * describe the final row. onLayout uses its own locals and leaves these alone.
     */
    private var lineWidth = 0
    private var lineHeight = 0

    /**
     * Last specs passed to onMeasure, which setShowHideContent replays. Both are 0 (UNSPECIFIED,
     * size 0) before the first measure.
     */
    private var widthMeasureSpec = 0
    private var heightMeasureSpec = 0

    /**
     * While true, onMeasure reports the image_size_50 or image_size_30 dimensions instead of the
     * size the children need.
     */
    private var hidden = false

    /**
     * Counts the row wraps seen by onMeasure. It is not reset at the start of a pass, so it grows
     * across passes unless setLine resets it.
     */
    private var line = 0

    /**
     * Height accumulated in onMeasure at the wrap that brings line to 2.
     */
    private var heightRound = 0

    @SuppressLint("ObsoleteSdkInt")
    private fun isApi14OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
    }

    /**
     * Children added without params get MATCH_PARENT in both directions, so onLayout re-measures
     * each of them to its row's height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LayoutParams(context, attrs)
    }

    /**
     * Foreign params keep only width and height through the MarginLayoutParams(LayoutParams)
     * constructor. Margins start at zero and gravity at -1.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        return LayoutParams(p)
    }

    /**
     * Rejecting any other params type makes the framework convert them through
     * generateLayoutParams(p), which keeps the casts in onMeasure and onLayout valid.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return super.checkLayoutParams(p) && p is LayoutParams
    }

    fun getGravity(): Int {
        return gravity
    }


    /**
     * Twice the second row's height from the last onLayout. It needs at least two rows from that
     * pass; otherwise the index access throws.
     */
    fun getHeight2Round(): Int {
        return lineHeights[1]!! * 2
    }

    fun getHeightMeasureSpec(): Int {
        return heightMeasureSpec
    }

    fun getHeightRound(): Int {
        return heightRound
    }

    fun getLine(): Int {
        return line
    }

    fun getLineHeight(): Int {
        return lineHeight
    }

    fun getLineWidth(): Int {
        return lineWidth
    }

    fun getModeHeight(): Int {
        return modeHeight
    }

    fun getModeWidth(): Int {
        return modeWidth
    }

    fun getOnClickListener(): ItemClickListener? {
        return clickListener
    }

    fun getSizeHeight(): Int {
        return sizeHeight
    }

    fun getSizeWidth(): Int {
        return sizeWidth
    }

    /**
     * Rows from the last onLayout. The count is at least 1 after any layout, because the final row
     * is always added, even when empty.
     */
    val totaLine: Int
        get() = lines.size

    fun getWidthMeasureSpec(): Int {
        return widthMeasureSpec
    }

    /**
     * Returns the live list, which the next onLayout clears and refills.
     */
    fun getLineHeights(): ArrayList<Int?> {
        return lineHeights
    }


    interface ItemClickListener

    /**
     * Works in two passes: the first splits the visible children into rows by measured width plus
     * margins, and the second positions them row by row. Gravity only shifts whole rows or
     * children within their row; it never changes which child lands on which row.
     */
    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        lines.clear()
        lineHeights.clear()
        lineMargins.clear()
        // Inner width. height stays the full view height, padding included, for the vertical
        // gravity margin below.
        val width = width - paddingLeft - paddingRight
        val height = height

        var currentHeight = paddingTop
        var currentWidth = 0
        // This local shadows the lineHeight field, so the value left by onMeasure stays untouched.
        var lineHeight = 0
        var lineViews: MutableList<View?> = ArrayList()
        // Fraction of a row's free width placed before the row: START gives 0, END 1,
        // CENTER_HORIZONTAL 0.5, and any other value 0. With an inner width of 300 and a row using
        // 200, END starts the row at 100 plus left padding and CENTER_HORIZONTAL at 50 plus left
        // padding.
        val horizontalGravityFactor =
            when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                Gravity.START -> 0.0f
                Gravity.END -> 1.0f
                Gravity.CENTER_HORIZONTAL -> 0.5f
                else -> 0.0f
            }

        val childs = childCount
        for (i in 0..<childs) {
            val cView = getChildAt(i)
            // GONE children take no space and join no row.
            if (cView.visibility == GONE) {
                continue
            }
            val lp = cView.getLayoutParams() as LayoutParams
            var ww = cView.getMeasuredWidth()
            var hh = cView.getMeasuredHeight()
            ww += lp.leftMargin + lp.rightMargin
            hh += lp.bottomMargin + lp.topMargin
            // Wrapping compares against the width inside the padding. A child wider than that still closes
            // the current line first, which is empty for the first child, and then starts a line
            // of its own.
            if (currentWidth + ww > width) {
                lineHeights.add(lineHeight)
                lines.add(lineViews)
                this.lineMargins.add(
                    (horizontalGravityFactor * (width - currentWidth)).toInt() + paddingLeft
                )
                currentHeight += lineHeight
                lineHeight = 0
                currentWidth = 0
                lineViews = ArrayList()
            }
            currentWidth += ww
            lineHeight = max(lineHeight, hh)
            lineViews.add(cView)
        }
        // The row in progress is closed after the loop. With no visible children this adds one
        // empty row of height 0.
        this.lineHeights.add(lineHeight)
        this.lines.add(lineViews)
        this.lineMargins.add(
            (horizontalGravityFactor * (width - currentWidth)).toInt() + paddingLeft
        )

        currentHeight += lineHeight

        var top2 = paddingTop

        // One offset is shared by every row. With a view height of 500 and rows ending at 300,
        // CENTER_VERTICAL shifts all children down by 100 and BOTTOM shifts them by 200. A
        // negative result moves them up.
        val verticalGravityMargin =
            when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (height - currentHeight) / 2
                Gravity.BOTTOM -> height - currentHeight
                else -> 0
            }

        // justify content
        val lineDrawables = lines.size
        for (lineNum in 0..<lineDrawables) {
            lineHeight = lineHeights[lineNum]!!
            lineViews = lines[lineNum] as MutableList<View?>
            var left2 = lineMargins[lineNum]!!
            val size = lineViews.size
            for (i in 0..<size) {
                val cView = lineViews[i]
                if (cView!!.visibility == GONE) {
                    continue
                }
                val lp = cView.getLayoutParams() as LayoutParams

                // if height is set to fill_parent- let's force re-measure with new size
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    var newWidthSpec: Int
                    var newHeightSpec: Int
                    when {
                        // The width spec follows the same three cases as onMeasure: MATCH_PARENT
                        // takes exactly the inner width minus margins, WRAP_CONTENT takes at most
                        // the inner width, and a fixed size is used exactly.
                        lp.width == ViewGroup.LayoutParams.MATCH_PARENT -> {
                            newWidthSpec = MeasureSpec.makeMeasureSpec(
                                width - lp.leftMargin - lp.rightMargin,
                                MeasureSpec.EXACTLY
                            )
                        }

                        lp.width < 0 -> {
                            newWidthSpec = MeasureSpec.makeMeasureSpec(
                                width,
                                MeasureSpec.AT_MOST
                            )
                        }

                        else -> {
                            newWidthSpec = MeasureSpec.makeMeasureSpec(
                                lp.width,
                                MeasureSpec.EXACTLY
                            )
                        }
                    }
                    // The height spec forces the row's height minus the child's vertical margins.
                    // This re-measure happens after the rows are fixed, so a new width never moves
                    // a child to another row; it only shifts later children through left2.
                    newHeightSpec = MeasureSpec.makeMeasureSpec(
                        lineHeight - lp.topMargin - lp.bottomMargin,
                        MeasureSpec.EXACTLY
                    )
                    cView.measure(newWidthSpec, newHeightSpec)
                }

                val ww = cView.getMeasuredWidth()
                val hh = cView.getMeasuredHeight()

                // Offset inside the row, applied only for CENTER_VERTICAL, CENTER or BOTTOM; the
                // default -1 fails Gravity.isVertical. With a row height of 60 and a child 20 tall
                // without margins, centering adds 20 and BOTTOM adds 40.
                var lineSeparatorAlignmentMargin = 0
                if (Gravity.isVertical(lp.gravity2)) {
                    lineSeparatorAlignmentMargin = when (lp.gravity2) {
                        Gravity.CENTER_VERTICAL, Gravity.CENTER -> (lineHeight - hh - lp.topMargin - lp.bottomMargin) / 2
                        Gravity.BOTTOM -> lineHeight - hh - lp.topMargin - lp.bottomMargin
                        else -> 0
                    }
                }
                cView.layout(
                    left2 + lp.leftMargin, top2 + lp.topMargin + lineSeparatorAlignmentMargin +
                            verticalGravityMargin, left2 + ww + lp.leftMargin,
                    top2 + hh + lp.topMargin + lineSeparatorAlignmentMargin +
                            verticalGravityMargin
                )

                // Advances by the whole margin box, the same width that decided the wrap.
                left2 += ww + lp.leftMargin + lp.rightMargin
            }
            top2 += lineHeight
        }
    }

    /**
     * Measures every visible child against the inner width and accumulates rows the same way
     * onLayout does. The result is the widest row and the summed row heights, used for
     * wrap-content sizing.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // init
        this.widthMeasureSpec = widthMeasureSpec
        this.heightMeasureSpec = heightMeasureSpec
        // The super call sets a provisional measured size, which setMeasuredDimension replaces at
        // the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        var maxWidth = 0
        var height = paddingTop + paddingBottom
        this.sizeWidth = sizeWidth - paddingLeft - paddingRight
        this.sizeHeight = sizeHeight
        this.modeWidth = modeWidth
        this.modeHeight = modeHeight

        this.lineWidth = 0
        this.lineHeight = 0
        val childCount = childCount

        var i = 0
        while (i < childCount) {
            // true for the last child, so the last line is counted in
            var isLastChild: Boolean
            val cView = getChildAt(i)
            if (i == childCount - 1) {
                isLastChild = true
            } else {
                isLastChild = false
            }
            // A GONE last child still closes the final row, so the row in progress is counted even
            // when nothing visible follows.
            if (cView.visibility == GONE) {
                if (isLastChild) {
                    maxWidth = max(maxWidth, this.lineWidth)
                    height += this.lineHeight
                }
                i++
                continue
            }

            // This measure is superseded by the explicit measure below, which uses specs built
            // from the child's LayoutParams.
            this.measureChildWithMargins(
                cView,
                widthMeasureSpec,
                this.lineWidth,
                heightMeasureSpec,
                height
            )

            val lp = cView.getLayoutParams() as LayoutParams

            var childWidthMode = MeasureSpec.EXACTLY
            var childHeightMode = MeasureSpec.EXACTLY

            var childWidthSize = this.sizeWidth
            var childHeightSize = this.sizeHeight

            // Width: MATCH_PARENT gets exactly the inner width minus margins, WRAP_CONTENT gets at
            // most the inner width, and a fixed size gets exactly that size.
            when {
                lp.width == ViewGroup.LayoutParams.MATCH_PARENT -> {
                    childWidthSize -= lp.leftMargin + lp.rightMargin
                }

                lp.width < 0 -> childWidthMode = MeasureSpec.AT_MOST

                else -> childWidthSize = lp.width
            }

            when {
                // Height: a fixed size is exact. Otherwise an UNSPECIFIED parent passes
                // UNSPECIFIED on, and any other parent mode allows at most the full spec height,
                // padding included.
                lp.height >= 0 -> childHeightSize = lp.height

                this.modeHeight == MeasureSpec.UNSPECIFIED -> {
                    childHeightMode = MeasureSpec.UNSPECIFIED
                    childHeightSize = 0
                }

                else -> childHeightMode = MeasureSpec.AT_MOST
            }
            val newWidthSpec = MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode)
            val newHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode)

            cView.measure(newWidthSpec, newHeightSpec)

            val pw = cView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
            // Wraps when the margin box overflows the inner width. With 300 inner, a row at 250
            // and a child box of 80, 330 exceeds 300, so a new row starts with width 80. A first
            // child wider than 300 also wraps, adding the empty row's height of 0.
            if (this.lineWidth + pw > this.sizeWidth) {
                maxWidth = max(maxWidth, this.lineWidth)
                // wrap content, increase height
                height += this.lineHeight

                // new line
                this.lineWidth = pw
                this.lineHeight =
                    cView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                this.line += 1
                // At this point height includes the row just closed but not the new one.
                if (this.line == 2) {
                    this.heightRound = height
                }
                AppLogger.debug("Devone-line", this.line.toString())
                AppLogger.debug("Devone-height", height.toString())
            } else {
                // expand width
                this.lineWidth += pw
                this.lineHeight = max(
                    this.lineHeight,
                    cView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                )
            }
            if (isLastChild) {
                maxWidth = max(maxWidth, this.lineWidth)
                height += this.lineHeight
            }
            i++
        }
        var w = maxWidth + paddingLeft + paddingRight
        // An EXACTLY axis reports the spec size as given, padding included. Otherwise the width is
        // the widest row plus horizontal padding, and the height is the summed rows plus vertical
        // padding.
        if (!hidden) {
            setMeasuredDimension(
                if (this.modeWidth == MeasureSpec.EXACTLY) sizeWidth else w,
                if (this.modeHeight == MeasureSpec.EXACTLY) this.sizeHeight else height
            )
        } else {
            // An EXACTLY axis gets image_size_50, and any other mode gets image_size_30.
            setMeasuredDimension(
                if (this.modeWidth == MeasureSpec.EXACTLY) resources.getDimensionPixelSize(
                    R.dimen.image_size_50)
                else resources.getDimensionPixelSize(R.dimen.image_size_30),
                if (this.modeHeight == MeasureSpec.EXACTLY) resources.getDimensionPixelSize(
                    R.dimen.image_size_50)
                else resources.getDimensionPixelSize(R.dimen.image_size_30)
            )
        }

    }
    fun setOnClickListener(clickListener: ItemClickListener) {
        this.clickListener = clickListener
    }

    /**
     * The raw argument is compared before defaults are filled in. A missing horizontal part
     * becomes START and a missing vertical part becomes TOP, so
     * setGravity(Gravity.CENTER_VERTICAL) stores CENTER_VERTICAL or START. Only a changed value
     * requests a new layout.
     */
    @TargetApi(14)
    fun setGravity(gravity: Int) {
        var gravity = gravity
        if (this.gravity != gravity) {
            if (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == 0) {
                isApi14OrLater()
                gravity = gravity or Gravity.START
            }

            gravity = if ((gravity and Gravity.VERTICAL_GRAVITY_MASK == 0)) {
                (gravity or Gravity.TOP)
            } else {
                gravity
            }
            this.gravity = gravity

            requestLayout()
        }
    }

    fun setHeightMeasureSpec(heightMeasureSpec: Int) {
        this.heightMeasureSpec = heightMeasureSpec
    }

    fun setHeightRound(heightRound: Int) {
        this.heightRound = heightRound
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    fun setLine(line: Int) {
        this.line = line
    }

    fun setLineHeight(lineHeight: Int) {
        this.lineHeight = lineHeight
    }

    fun setLineWidth(lineWidth: Int) {
        this.lineWidth = lineWidth
    }

    fun setModeHeight(modeHeight: Int) {
        this.modeHeight = modeHeight
    }

    fun setModeWidth(modeWidth: Int) {
        this.modeWidth = modeWidth
    }


    /**
     * Measures right away with the last stored specs, then asks for a layout pass. Before any
     * measure those specs are 0.
     */
    fun setShowHideContent(isHidden: Boolean) {
        hidden = isHidden
        measure(widthMeasureSpec, heightMeasureSpec)
        requestLayout()
    }

    fun setSizeHeight(sizeHeight: Int) {
        this.sizeHeight = sizeHeight
    }

    fun setSizeWidth(sizeWidth: Int) {
        this.sizeWidth = sizeWidth
    }

    fun setWidthMeasureSpec(widthMeasureSpec: Int) {
        this.widthMeasureSpec = widthMeasureSpec
    }


    /**
     * Margin params with one extra gravity value, which stays -1 unless read from XML. onLayout
     * uses it only for vertical placement within a row.
     */
    class LayoutParams : ViewGroup.MarginLayoutParams {
        // INFO
        private var gravity: Int = -1

        val gravity2: Int
            get() = gravity

        constructor(width: Int, height: Int) : super(width, height) {
            this.gravity = -1
        }

        constructor(source: ViewGroup.LayoutParams) : super(source) {
            this.gravity = -1
        }

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {

            // Reads index 1 of FlowLayout_Layout with -1 as the default. A failed read is logged
            // and leaves -1, and the array is recycled either way.
            val a = c.obtainStyledAttributes(attrs, com.renrilor.R.styleable.FlowLayout_Layout)
            try {
                this.gravity =
                    a.getInt(1, -1)
            } catch (e: Exception) {
                AppLogger.error(this.javaClass.simpleName, e.message)
            } finally {
                a.recycle()
            }
        }
    }
}
