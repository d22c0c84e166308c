/*
 * Activity base that toggles a LoadingView with id loadingView between shown and hidden.
 */
package com.garlano.livestreamseller.base

import android.view.View
import androidx.lifecycle.ViewModel
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.widget.LoadingView
import kotlin.reflect.KClass

abstract class BaseLoadingActivity<M : ViewModel>(clazz: KClass<M>) : BaseActivity<M>(clazz) {

    /**
     * The activity's layout must contain a LoadingView with this id, or the lookup yields null and
     * setting visibility throws.
     */
    fun hideLoading(){
        findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
    }

    fun showLoading(){
        findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE

    }
}
