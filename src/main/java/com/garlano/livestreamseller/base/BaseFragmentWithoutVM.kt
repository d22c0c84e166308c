/*
 * Fragment base for screens without a view model. It inflates getLayoutId into a held view and,
 * after creation, calls setupViews and then setupObservers in that order.
 */
package com.garlano.livestreamseller.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.util.extension.inflateLayout

abstract class BaseFragmentWithoutVM : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun setupObservers()

    private var view: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When context is null, the field and the return value are both null, so no view exists
        // and onViewCreated is not called.
        view = context?.let {
            inflateLayout(it, getLayoutId(), container, false)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
