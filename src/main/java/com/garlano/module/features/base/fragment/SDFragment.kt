/*
 * Base fragment that inflates a layout whose id subclasses supply, passes the new view to an
 * initialization hook, and offers helpers for finding views, wiring click listeners and finishing
 * the host activity with a result.
 */
package com.garlano.module.features.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.garlano.module.features.base.activity.SDActivity

open class SDFragment : Fragment(), ISDFragment.View {
    /**
     * A layout id above zero is inflated without attaching it to the container; zero, the default,
     * defers to the framework's own view creation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = this.onLayoutId()

        return if (layoutId > 0) {
            val view = inflater.inflate(layoutId, container, false)

            // This runs before the view is returned, so the fragment's view property is still null
            // here; use the passed view, not findView or the id-based addClickListener.
            this.onViewInitializated(view)

            return view
        } else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewInitializated(view: View) {}

    override fun onLayoutId(): Int = 0

    override fun transparentStatusBar() {
        // Do nothing
    }

    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccessResult: Boolean) = false

    override fun addClickListener(listener: View.OnClickListener, id: Int) {
        view?.let {
            addClickListener(listener, it.findViewById(id))
        }
    }

    override fun addClickListener(listener: View.OnClickListener, target: View) {
        target.setOnClickListener(listener)
    }

    fun <T : View> findView(id: Int): T? = view?.findViewById<T>(id)

    /**
     * Forwards only when the host is an SDActivity; with any other host the call is ignored.
     */
    fun finishWithResult(intent: Intent?, resultCode: Int) {
        val activity = this.activity

        if (activity is SDActivity) {
            activity.finishWithResult(intent, resultCode)
        }
    }
    fun finishWithResult(resultCode: Int) {
        this.finishWithResult(null, resultCode)
    }
}
