/*
 * Layout that wraps an SddsEmptyStates view and a retry button, inflated once at construction.
 * Each method sets this view's visibility together with the child states. loadingBegin shows
 * loading and hides retry, and loadingEmpty shows the empty message without retry.
 * loadingEmptyWithRetry shows the message, attaches the listener and shows retry, while
 * loadingFinish hides the whole view.
 */
package com.renrilor.view.chat.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.sddsComponent.SddsEmptyStates
import com.renrilor.R

class EmptyStatesWithRetry : RelativeLayout {

    private var mView: View? = null
    private var mEmptyView: SddsEmptyStates? = null
    private var mRetry: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        init()
    }

    private fun init() {
        // The null check means inflation and the child lookups happen only once, even if init is
        // called again.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.empty_states_with_retry, this, true)
            mEmptyView = mView?.findViewById(R.id.emptyView)
            mRetry = mView?.findViewById(R.id.retryBt)
        }
    }

    /**
     * Stops only the loading indicator; this view's own visibility is left unchanged.
     */
    fun hideLoading() {
        mEmptyView?.hideLoading()
    }

    fun loadingBegin() {
        visibility = View.VISIBLE
        mRetry?.visibility = View.GONE
        mEmptyView?.showLoading()
    }

    fun loadingEmpty(emptyTitle: String?, emptyDescription: String?, iconEmpty: Int) {
        visibility = View.VISIBLE
        mEmptyView?.showEmpty(emptyTitle, emptyDescription, iconEmpty)
        mRetry?.visibility = View.GONE
    }

    fun loadingEmptyWithRetry(
        emptyTitle: String?,
        emptyDescription: String?,
        iconEmpty: Int,
        onlick: OnClickListener
    ) {
        visibility = View.VISIBLE
        mEmptyView?.showEmpty(emptyTitle, emptyDescription, iconEmpty)
        mRetry?.setOnClickListener(onlick)
        context?.let {
            (mRetry?.layoutParams as LayoutParams).run {
                topMargin = DisplayUtils.getScreenWidth(it)
                mRetry?.layoutParams = this
            }
        }
        mRetry?.visibility = View.VISIBLE
    }

    fun loadingFinish() {
        visibility = View.GONE
    }
}
