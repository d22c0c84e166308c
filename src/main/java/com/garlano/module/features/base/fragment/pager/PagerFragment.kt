/*
 * Pager page fragment that supplies empty default title and key values and calls onVisibleToUser
 * whenever the pager marks it visible.
 */
package com.garlano.module.features.base.fragment.pager

import android.content.Context

import com.garlano.module.features.base.adapter.pager.ISDFragmentPagerAdapter
import com.garlano.module.features.base.fragment.SDFragment

open class PagerFragment : SDFragment(), ISDPagerFragment.View, ISDFragmentPagerAdapter.Model {
    override fun title(context: Context) = ""
    override fun modelKey() = ""

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            this.onVisibleToUser()
        }
    }

    /**
     * Override hook; it runs on every visibility-true hint, so it can fire more than once.
     */
    open fun onVisibleToUser() {

    }
}
