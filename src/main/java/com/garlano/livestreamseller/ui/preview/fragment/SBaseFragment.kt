/*
 * Provides a base fragment that inflates a layout id supplied by the subclass, runs the subclass's
 * view and data setup once the view exists, and turns pause/resume, hide/show and
 * user-visible-hint callbacks into paired onVisible/onInvisible calls. The isShown flag gates both
 * directions, so each change is reported once even when several callbacks report the same state.
 * For example, onPause followed by onHiddenChanged(true) gives a single onInvisible. Becoming
 * visible needs the fragment to be resumed, while a pause, a hide or a false hint each report
 * invisibility.
 */
package com.garlano.livestreamseller.ui.preview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base Fragment class.
 */
abstract class SBaseFragment : Fragment() {

    /**
     * Koin resolves this from the host activity's ViewModelStore, so every fragment of the same
     * activity gets one shared instance.
     */
    protected val sharedViewModel: LiveStreamPreviewViewModel by sharedViewModel()
    /**
     * True between a reported onVisible and its matching onInvisible; it starts false, so an early
     * pause reports nothing.
     */
    private var isShown: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            notifyInvisible()
        } else if (isResumed) {
            notifyVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        notifyInvisible()
    }

    override fun onResume() {
        super.onResume()
        // Both checks are needed because onResume also runs for a fragment that is hidden by a
        // transaction or has been given a false visibility hint.
        if (!isHidden && userVisibleHint) {
            notifyVisible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view returned by onCreateView already exists here, so subclasses can look up their
        // views; initViews always runs before initData.
        initViews()
        initData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (isResumed) {
                notifyVisible()
            }
        } else {
            notifyInvisible()
        }
    }

    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun initData()

    open fun onInvisible() {
    }

    open fun onVisible() {
    }

    /**
     * 收起/隐藏状态，在[onPause]和[onHiddenChanged]中调用
     */
    private fun notifyInvisible() {
        if (isShown) {
            onInvisible()
            isShown = false
        }
    }

    /**
     * 展开/显示状态，在[onResume]和[onHiddenChanged]中调用
     */
    private fun notifyVisible() {
        if (!isShown) {
            onVisible()
            isShown = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
