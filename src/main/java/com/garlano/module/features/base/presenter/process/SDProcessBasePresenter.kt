/*
 * Presenter base that shows and hides a loading dialog around work. The dialog is built lazily on
 * first use and then cached, but only when the context is an Activity, so with any other context
 * both calls do nothing.
 */
package com.garlano.module.features.base.presenter.process

import android.app.Activity
import android.content.Context

import com.garlano.seller.core.dialog.LoadingDialog
import com.renrilor.core.R

open class SDProcessBasePresenter<V : IProcessBase.View>(protected val context: Context, protected val view: V) : IProcessBase.Presenter {
    private var mProcessDialog: LoadingDialog? = null

    protected val processDialog: LoadingDialog?
        get() {
            if (mProcessDialog == null && (context is Activity)) {
                mProcessDialog = LoadingDialog(context, R.style.Updating)
            }
            return mProcessDialog
        }

    protected fun processing() {
        val dialog = processDialog

        dialog?.show()
    }

    /**
     * Hiding keeps the cached dialog, so the next processing call reuses it.
     */
    protected fun processFinish() {
        val dialog = processDialog

        dialog?.hide()
    }
}
