/*
 * Base fragment that inflates getLayoutId, keeps the result, then calls setupViews followed by
 * setupObservers once the view exists. The view model of the given class is resolved lazily and
 * shared by getViewModel() and the viewModel property.
 */
package com.garlano.livestreamseller.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.garlano.livestreamseller.util.extension.inflateLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.reflect.KClass

abstract class BaseFragment<M : ViewModel>(clazz: KClass<M>) : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun setupObservers()

    private var view: View? = null

    fun getRootView() = view

    /**
     * Renamed on the JVM so it does not collide with getRootView(); both read the same field.
     */
    val rootView: View?
        @JvmName("rootViewProperty") get() = view

    // Resolved through Koin on first access
    private val viewModelLazy = lazy {
        getViewModel(clazz = clazz)
    }

    /**
     * Overriding this changes only the method, because the viewModel property below still reads
     * viewModelLazy directly.
     */
    open fun getViewModel(): M = viewModelLazy.value

    val viewModel: M
        @JvmName("viewModelProperty") get() = viewModelLazy.value


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null context leaves view null and returns null, and onViewCreated then never fires.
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
