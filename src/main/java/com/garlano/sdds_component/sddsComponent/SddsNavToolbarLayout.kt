/*
 * A custom RelativeLayout that inflates the sdds_nav_toolbar layout into itself and switches it
 * between preset looks chosen by an integer type. Construction inflates the layout, caches a few
 * child views and sizes the status bar strip and toolbar to the device's status bar and action bar
 * heights. setSddsNavigationType first hides every child of the title, search and right-icon
 * containers, then shows only what the chosen type needs, so content placed in those containers
 * earlier depends on the order of calls. The remaining methods read or write the title text, the
 * category label and the search field, or add views to the right-hand container.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R

class SddsNavToolbarLayout : RelativeLayout {
    var mView: View? = null
    private var actionClick = {
    }
    private var actionClickRight = {
    }
    /**
     * API level 23 (Android M). Below it, types 4, 6 and 8 show the in-layout status bar strip and
     * paint it black; from 23 on they hide it.
     */
    val SUPPORT_VERSION_ANIMATION = android.os.Build.VERSION_CODES.M
    var mActivity: AppCompatActivity? = null
    var sddsStatusBar: View? = null
    var sddsToolbar: View? = null
    var appBarLayout: View? = null
    var rlToolbarTop: View? = null
    /**
     * The label read by cateSearch, and by types 9 and 10 to decide whether the category chip in
     * the search box is shown.
     */
    var tvCategory: SddsSendoTextView? = null

    /**
     * This is the only constructor, and it needs an AttributeSet, so the view is built by XML
     * inflation. The layout is inflated and its views looked up right here.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        initView()
    }

    // region private
    private fun initView() {
        if (mView == null) {
            // With attachToRoot true, inflate puts the layout's views under this layout and
            // returns this layout itself. So mView is the toolbar, and every later
            // mView?.findViewById searches the whole inflated tree. The null check stops a second
            // call from inflating the children twice.
            mView = LayoutInflater.from(context).inflate(R.layout.sdds_nav_toolbar, this, true)
        }
        sddsToolbar = mView?.findViewById<RelativeLayout>(R.id.sddsToolbar)
        sddsStatusBar = mView?.findViewById<View>(R.id.statusbar)
        rlToolbarTop = mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)
        tvCategory = mView?.findViewById(R.id.tvCategory)
        // Heights are written into the existing layout params before the first layout pass, so no
        // requestLayout is needed. If a view has no layout params, the ?. skips it and the XML
        // height stays.
        sddsStatusBar?.layoutParams?.height = DisplayUtils.getStatusBarHeight(context)
        sddsToolbar?.layoutParams?.height = DisplayUtils.getActionBarHeight(context)
    }
    // endregion
    // region public
    fun setActionSearch(actionSearch: () -> Unit) {
        // Clearing focusable-in-touch-mode and the key listener makes the search field read-only.
        // A tap then does not raise the keyboard but reaches the click listener, so the field acts
        // as a button that runs actionSearch.
        mView?.findViewById<SddsEditText>(R.id.etSearch)?.setFocusableInTouchMode(false)
        mView?.findViewById<SddsEditText>(R.id.etSearch)?.setKeyListener(null)
        mView?.findViewById<SddsEditText>(R.id.etSearch)?.setOnClickListener {
            actionSearch()
        }
    }

    /**
     * Appends the views to llRootRight in argument order. An empty call does nothing, and a view
     * that already has a parent makes addView throw. setSddsNavigationType sets these views GONE,
     * so add them after choosing the type.
     */
    fun setListImageRight(vararg images: View) {
        for(v in images) {
            findViewById<LinearLayout>(R.id.llRootRight)?.addView(v)
        }
    }

    /**
     * Works in two steps: a reset that hides every child of rlToolbarText, sddsNavSearchDefault
     * and llRootRight, then a when branch that shows and styles views for the type. The reset only
     * changes visibility. Drawables, colors, text styles and cleared titles from an earlier type
     * stay, so calling type 5 and then type 0 keeps the close icon and the black top bar.
     */
    fun setSddsNavigationType(type: Int) {
        val parentView: RelativeLayout? = mView?.findViewById(R.id.rlToolbarText)
        if (parentView != null) {
            // The child count is read once. Each iteration looks the container up again but gets
            // the same view.
            val parendCount: Int = parentView.getChildCount()
            for (ii in 0 until parendCount) {
                val viewGR: View? = mView?.findViewById<RelativeLayout>(R.id.rlToolbarText)?.getChildAt(ii)
                if (viewGR != null) {
                    viewGR.visibility = View.GONE
                }
            }
        }

        /*hide children of layout search action*/
        val parentViewSearch: LinearLayout? = mView?.findViewById(R.id.sddsNavSearchDefault)
        if (parentViewSearch != null) {
            val parendCount: Int = parentViewSearch.getChildCount()
            for (ii in 0 until parendCount) {
                val viewGR: View? = mView?.findViewById<LinearLayout>(R.id.sddsNavSearchDefault)?.getChildAt(ii)
                if (viewGR != null) {
                    viewGR.visibility = View.GONE
                }
            }
        }

        /*hide children of layout right icon */
        val parentViewRight: LinearLayout? = mView?.findViewById(R.id.llRootRight)
        if (parentViewRight != null) {
            val parendCount: Int = parentViewRight.getChildCount()
            for (ii in 0 until parendCount) {
                val viewGR: View? = mView?.findViewById<LinearLayout>(R.id.llRootRight)?.getChildAt(ii)
                if (viewGR != null) {
                    viewGR.visibility = View.GONE
                }
            }
        }
        // Shown by default for every type; types 9 and 10 hide the title again. The right
        // container becomes visible, but its children stay GONE from the reset unless a branch
        // shows one.
        mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setVisibility(View.VISIBLE)
        mView?.findViewById<LinearLayout>(R.id.llRootRight)?.setVisibility(View.VISIBLE)

        // Types 1 and 2, and any value with no branch such as 12, leave the toolbar as the reset
        // left it.
        when (type) {
            0 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
            }
            4 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                // setBackgroundColor runs after this drawable is set, so the color that ends up
                // shown is color_text_invert.
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.background = ContextCompat.getDrawable(context, R.drawable.sdds_color_white)
                mView?.findViewById<ImageView>(R.id.ivBack)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sdds_arrow_back_black))
                mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setStyleTextView(R.style.title_16_med_default)
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_text_invert
                    )
                )
                // Below API 23 the status bar strip is shown and painted black; from 23 on it is
                // hidden.
                if (Build.VERSION.SDK_INT < SUPPORT_VERSION_ANIMATION) {
                    mView?.findViewById<View>(R.id.statusbar)?.setVisibility(View.VISIBLE)
                    mView?.findViewById<View>(R.id.statusbar)?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                } else {
                    mView?.findViewById<View>(R.id.statusbar)?.visibility = View.GONE
                }
            }
            5 -> {
                // A close-style look: close icon, black status bar strip on every API level, black
                // top bar and an empty title.
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                mView?.findViewById<View>(R.id.statusbar)?.setVisibility(View.VISIBLE)
                mView?.findViewById<View>(R.id.statusbar)?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                mView?.findViewById<ImageView>(R.id.ivBack)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sdds_close))
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setText("")
            }
            9 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                // Search mode: the title is hidden, and the search field and its container are
                // shown.
                mView?.findViewById<SddsEditText>(R.id.etSearch)?.setVisibility(View.VISIBLE)
                mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setVisibility(View.GONE)
                mView?.findViewById<LinearLayout>(R.id.sddsNavSearchDefault)?.setVisibility(View.VISIBLE)
                var mtvCategory = tvCategory
                // The category chip is shown only when tvCategory holds non-empty text. Call
                // setTextCateSearch before choosing this type for the chip to appear. With empty
                // text the length check fails, and the chip keeps whatever visibility it had.
                if (mtvCategory != null) {
                    if (mtvCategory.getText() != null) {
                        if (mtvCategory.getText()
                                .length > 0
                        ) {
                            mView?.findViewById<SddsCategoryInSearch>(R.id.sddsCategoryInSearch)?.setVisibility(
                                View.VISIBLE
                            )
                        }
                    }
                }

            }
            10 -> {
                // The same as type 9, plus the ivSearch icon.
                mView?.findViewById<SddsImageView>(R.id.ivSearch)?.setVisibility(View.VISIBLE)
                mView?.findViewById<SddsEditText>(R.id.etSearch)?.setVisibility(View.VISIBLE)
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setVisibility(View.GONE)
                mView?.findViewById<LinearLayout>(R.id.sddsNavSearchDefault)?.setVisibility(View.VISIBLE)
                val mtvCategory = tvCategory
                if (mtvCategory != null) {
                    if (mtvCategory.getText() != null) {
                        if (mtvCategory.getText().length > 0) {
                            mView?.findViewById<SddsCategoryInSearch>(R.id.sddsCategoryInSearch)?.setVisibility(
                                View.VISIBLE
                            )
                        }
                    }
                }
            }
            8 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                // JELLY_BEAN is API 16, the level at which the View.background setter used here
                // became available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.background = ContextCompat.getDrawable(context, R.drawable.sdds_color_white)
                }
                mView?.findViewById<ImageView>(R.id.ivBack)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sdds_arrow_back_black))
                mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setStyleTextView(R.style.title_16_med_default)
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_text_invert
                    )
                )
                // tvActionRight becomes visible with the body_14_bold_sub style; type 11 hides it
                // again.
                mView?.findViewById<SddsSendoTextView>(R.id.tvActionRight)?.setVisibility(View.VISIBLE)
                mView?.findViewById<SddsSendoTextView>(R.id.tvActionRight)?.setStyleTextView(R.style.body_14_bold_sub)
                if (Build.VERSION.SDK_INT < SUPPORT_VERSION_ANIMATION) {
                    mView?.findViewById<View>(R.id.statusbar)?.setVisibility(View.VISIBLE)
                    mView?.findViewById<View>(R.id.statusbar)?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                } else {
                    mView?.findViewById<View>(R.id.statusbar)?.visibility = View.GONE
                }
            }
            7 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                // Makes the top bar transparent. Icons and text styles keep what earlier types
                // set.
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.setBackgroundColor(resources.getColor(android.R.color.transparent))
            }
            6 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                // Unlike types 9 and 10, this hides the whole search container, not only its
                // children.
                mView?.findViewById<LinearLayout>(R.id.sddsNavSearchDefault)?.setVisibility(View.GONE)
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_text_invert
                    )
                )
                mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setText("")
                mView?.findViewById<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.ic_sdds_arrow_back_black)
                if (Build.VERSION.SDK_INT < SUPPORT_VERSION_ANIMATION) {
                    mView?.findViewById<View>(R.id.statusbar)?.setVisibility(View.VISIBLE)
                    mView?.findViewById<View>(R.id.statusbar)?.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.black
                        )
                    )
                } else {
                    mView?.findViewById<View>(R.id.statusbar)?.visibility = View.GONE
                }
            }
            11 -> {
                mView?.findViewById<ImageView>(R.id.ivBack)?.setVisibility(View.VISIBLE)
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.setBackground(ContextCompat.getDrawable(context, R.drawable.sdds_color_white))
                mView?.findViewById<ImageView>(R.id.ivBack)?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sdds_arrow_back_black))
                mView?.findViewById<RelativeLayout>(R.id.rlToolbarTop)?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_text_invert
                    )
                )
                // Hides the right action text and shows the divider. The status bar strip is not
                // touched here, so it keeps whatever an earlier type set.
                mView?.findViewById<SddsSendoTextView>(R.id.tvActionRight)?.setVisibility(View.GONE)
                mView?.findViewById<SddsDividerLine>(R.id.divider)?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * The getter returns the category label's text, or empty when the label or its text is
     * missing. Assigning to this property only stores into a backing field the getter never reads,
     * so use setTextCateSearch to change the label.
     */
    var cateSearch: String = ""
        get() {
            return if (null == tvCategory || null == tvCategory?.getText()) {
                ""
            } else tvCategory?.getText().toString()
        }

    fun setTextCateSearch(text: String?) {
        // Calling this before choosing type 9 or 10 decides whether the category chip is shown.
        // Calling it afterwards neither shows nor hides the chip.
        tvCategory?.setText(text)
    }

    /**
     * The getter reads tvToolbarText each time and falls back to empty. Assigning to this property
     * does not change the title; use setToolbarTextView.
     */
    var toolBarText: String = ""
        get() {
            return if (null == mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.getText()) {
                ""
            } else mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.getText().toString()
        }

    fun setToolbarTextView(text: String) {
        mView?.findViewById<SddsSendoTextView>(R.id.tvToolbarText)?.setText(text)
    }

    /**
     * Returns the search field's current text, or empty when the field or its text is missing.
     */
    fun getCurrentSearchKey(): String {
        return if (null == mView?.findViewById<SddsEditText>(R.id.etSearch)?.getText()) {
            ""
        } else mView?.findViewById<SddsEditText>(R.id.etSearch)?.getText().toString()
    }

    fun setCurrentSearchKey(searchKey: String) {
        // setText still works after setActionSearch has removed the key listener, because a
        // missing key listener only blocks typing.
        mView?.findViewById<SddsEditText>(R.id.etSearch)?.setText(searchKey)
    }
    // endregion
}
