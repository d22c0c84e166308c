/*
 * Pager adapter whose pages are the model fragments themselves. The constructor list is handed to
 * an SDFragmentPagerAdapterPresenter, and page count, page fragment and title are all read back
 * from that presenter's list. Each page title comes from asking the model at that position for its
 * title, using the adapter's context.
 */
package com.garlano.module.features.base.adapter.pager

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garlano.module.features.base.fragment.pager.PagerFragment

open class SDFragmentPagerAdapter<M>(context: Context, fragmentManager: FragmentManager, modelList: MutableList<M> = ArrayList()) : FragmentPagerAdapter(fragmentManager), ISDFragmentPagerAdapter.View<M> where M : PagerFragment, M : ISDFragmentPagerAdapter.Model {
    protected var context: Context = context
    /**
     * Declared before the init block, so it is set by the time init hands over the list. Property
     * initializers and init blocks run in source order.
     */
    var presenter: SDFragmentPagerAdapterPresenter<M, SDFragmentPagerAdapter<M>> = SDFragmentPagerAdapterPresenter(context, this)

    override fun getCount(): Int = presenter.modelList.size

    override fun getItem(position: Int): Fragment = presenter.modelList()[position]

    override fun getPageTitle(position: Int): CharSequence = presenter.modelList()[position].title(context)

    override fun findModelPosition(key: String): Int = 0

    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccess: Boolean): Boolean = false

    init {
        presenter.initModelList(modelList)
    }
}
