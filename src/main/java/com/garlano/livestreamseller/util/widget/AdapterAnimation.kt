package com.garlano.livestreamseller.util.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter.base.animation.BaseAnimation
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.garlano.livestreamseller.R

/**
 * The live lists' row animation (rows fade in as they load) and their load-more row.
 */
class AdapterAnimation : LoadMoreView(), BaseAnimation {
    override fun getAnimators(view: View): Array<Animator> =
        arrayOf(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f))

    override fun getLayoutId(): Int = R.layout.loading_view
}
