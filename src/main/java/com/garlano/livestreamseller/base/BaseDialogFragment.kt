/*
 * Base dialog fragment that inflates the layout named by getLayoutId and keeps the inflated view.
 * Once the framework reports the view as created, it runs setupViews and then setupObservers. A
 * view model of the class given to the constructor is fetched lazily, the first time getViewModel
 * or viewModel is read. By default a back press dismisses the dialog.
 */
package com.garlano.livestreamseller.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import com.garlano.livestreamseller.util.extension.inflateLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import kotlin.reflect.KClass

abstract class BaseDialogFragment<M : ViewModel>(clazz: KClass<M>) : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun setupObservers()

    private var view: View? = null

    fun getRootView() = view

    /**
     * Returns the same field as getRootView(); the JvmName keeps this getter from clashing with
     * that method's JVM signature.
     */
    val rootView: View?
        @JvmName("rootViewProperty") get() = view

    // Resolved through Koin on first access
    private val viewModelLazy = lazy {
        getViewModel(clazz = clazz)
    }

    /**
     * The lazy block calls Koin's getViewModel(clazz = ...) overload, not this method, so it does
     * not recurse.
     */
    fun getViewModel(): M = viewModelLazy.value

    val viewModel: M
        @JvmName("viewModelProperty") get() = viewModelLazy.value

    open fun onBackPressed() {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no context, view stays null and null is returned, so the framework skips
        // onViewCreated and neither setup method runs.
        view = context?.let {
            inflateLayout(it, getLayoutId(), container, false)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupObservers runs after setupViews, so observer code can rely on the views already
        // being configured.
        setupViews()
        setupObservers()
    }

    override fun onDestroyView() {
        Timber.d("Destroy")
        super.onDestroyView()
    }
}
