/*
 * Provides a base bottom sheet dialog that inflates the subclass layout with a frameless themed
 * style, then calls initViews followed by initData once the view exists. The inflated view is kept
 * for getContentView, and the typed ViewModel is fetched from Koin lazily on first use.
 */
package com.garlano.livestreamseller.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.extension.inflateLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.reflect.KClass

abstract class BaseBottomSheetFragment<M : ViewModel>(clazz: KClass<M>) : BottomSheetDialogFragment() {
    private var contentView: View? = null
    val viewModel: M by lazy {
        getViewModel(clazz = clazz)
    }

    fun getContentView(): View? = contentView

    val viewCache = mutableMapOf<Int, View>()

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.sAppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an attached context nothing is inflated and the fragment returns a null view.
        contentView = context?.let {
            inflateLayout(it, getLayoutResId(), container, false)
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    override fun onDestroyView() {
        // Cached views belong to the destroyed hierarchy, so they are dropped; contentView itself
        // is kept.
        viewCache.clear()
        super.onDestroyView()
    }
}
