/*
 * Gives label presenters shared handling of server replies and one lazily created loading dialog.
 * handleServerModelResponse returns true only for a success status with a non-null result, and it
 * dismisses the dialog if asked. Any other reply goes to makeError. makeError dismisses the dialog
 * and sends the view a failed result carrying the server message, or a generic message when there
 * is none.
 */
package com.garlano.module.features.label.base.presenter

import android.content.Context
import android.content.Intent

import com.garlano.module.features.base.presenter.SDBasePresenter
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.dialog.LoadingDialog
import com.renrilor.core.R

open class LabelBasePresenter<V : ILabel.View> constructor(context: Context, view: V) : SDBasePresenter<V>(context, view),
    ILabel.Presenter {

    protected var requestCodeKeeper: Int = 0

    override fun handleRecieveDataFromIntent(intent: Intent?) {
        TODO("not implemented")
    }

    protected fun makeError(str: String?) {
        dismissLoading()
        view.onReceiveResult(str ?: context.getString(com.garlano.module.R.string.message_unknown_error), 0, 0, false)
    }

    private var mLoadingDialog: LoadingDialog? = null

    /**
     * A null model, or a failed reply whose messageValid is null or empty, falls through to the
     * generic error message.
     */
    protected fun handleServerModelResponse(dismissOnSuccess: Boolean, model: ServerModel?): Boolean {
        if (model != null) {
            if (model.isStatusCodeSuccess && model.result != null) {
                if (dismissOnSuccess) dismissLoading()
                return true
            } else if (!model.messageValid.isNullOrEmpty()) {
                makeError(model.messageValid)
                return false
            }
        }
        makeError(null)

        return false
    }

    protected fun handleServerModelResponse(model: ServerModel?): Boolean {
        return handleServerModelResponse(true, model)
    }

    /**
     * The dialog is built on first use, so calling dismissLoading before any showLoading still
     * creates one.
     */
    protected fun getLoadingDialog(): LoadingDialog? {
        if (mLoadingDialog == null) mLoadingDialog = LoadingDialog(context, R.style.WaitingDialog)
        return mLoadingDialog
    }

    protected fun showLoading() {
        getLoadingDialog()?.show()
    }

    protected fun dismissLoading() {
        getLoadingDialog()?.dismiss()
    }
}
