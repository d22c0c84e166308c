/*
 * Ties the shared adapter presenter to pager models, which must be PagerFragment subclasses that
 * also implement the pager Model interface. It declares no members of its own.
 */
package com.garlano.module.features.base.adapter.pager

import android.content.Context

import com.garlano.module.features.base.adapter.SDAdapterPresenter
import com.garlano.module.features.base.fragment.pager.PagerFragment

class SDFragmentPagerAdapterPresenter<M, V : ISDFragmentPagerAdapter.View<M>>(context: Context, view: V) : SDAdapterPresenter<M, V>(context, view), ISDFragmentPagerAdapter.Presenter<M> where M : PagerFragment, M : ISDFragmentPagerAdapter.Model
