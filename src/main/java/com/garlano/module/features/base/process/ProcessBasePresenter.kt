/*
 * Presenter base that routes one waiting dialog and result messages through a single process
 * method. Loading calls check connectivity and show the dialog once; non-loading calls dismiss it
 * and report the message to the view or as a toast. The view's onProcessChanged runs first on
 * every call and can take over completely. Response wrappers are sorted into success, reported
 * error or unreported failure, and handleResponseWrapper unwraps the payload on top of that.
 */
package com.garlano.module.features.base.process

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.Toast

import com.garlano.module.features.base.presenter.SDBasePresenter
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.seller.core.dialog.LoadingDialog
import com.garlano.seller.core.utils.NetworkMonitor
import com.renrilor.core.R

open class ProcessBasePresenter<V : IProcessBase.View>(context: Context, view: V) : SDBasePresenter<V>(context, view), IProcessBase.Presenter {
    private var mDialog: Dialog? = null
    private var mProcessing = false

    protected val isProcessing: Boolean
        get() = mProcessing

    /**
     * Creates a LoadingDialog on the first call and caches it; after setDialog(null), the next
     * call builds a fresh one.
     */
    fun getDialog(): Dialog {
        var dialog = mDialog

        if (dialog == null) {
            dialog = LoadingDialog(context, R.style.WaitingDialog)
            mDialog = dialog
        }

        return dialog
    }

    fun setDialog(dialog: Dialog?) {
        mDialog = dialog
    }

    protected fun setProcessing(processing: Boolean) {
        mProcessing = processing
    }

    /**
     * Makes the dialog non-cancelable, sets a non-empty message when it is either kind of
     * AlertDialog, and stores the result back as the current dialog.
     */
    private fun prepareProcess(code: Int, message: String?, loading: Boolean, status: Int) {
        var dialog: Dialog = prepareProcessWithDialog(getDialog(), code, message, loading, status)

        if (dialog is AlertDialog) {
            dialog = prepareProcessWithAlertDialog(dialog, code, message, loading, status)
        } else if (dialog is androidx.appcompat.app.AlertDialog) {
            dialog = prepareProcessWithAlertDialogV7(dialog, code, message, loading, status)
        }
        this.setDialog(dialog)
    }

    protected fun prepareProcessWithDialog(dialog: Dialog, code: Int, message: String?, loading: Boolean, status: Int): Dialog {
        dialog.setCancelable(false)

        return dialog
    }

    protected fun prepareProcessWithAlertDialogV7(alertDialog: androidx.appcompat.app.AlertDialog, code: Int, message: String?, loading: Boolean, status: Int): androidx.appcompat.app.AlertDialog {
        if (!message.isNullOrEmpty()) {
            alertDialog.setMessage(message)
        }

        return alertDialog
    }

    protected fun prepareProcessWithAlertDialog(alertDialog: AlertDialog, code: Int, message: String?, loading: Boolean, status: Int): AlertDialog {
        if (!message.isNullOrEmpty()) {
            alertDialog.setMessage(message)
        }

        return alertDialog
    }

    /**
     * Loading calls report nothing; otherwise the view gets the first chance, and a non-empty
     * message is shown as a long toast only if the view returns false.
     */
    private fun handleOnReceiveResult(code: Int, message: String?, loading: Boolean, status: Int, success: Boolean) {
        if (!loading) {
            if (!view.onReceiveResult(message, code, status, success)) {
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Passes an empty message, so prepareProcess leaves any dialog message unchanged.
     */
    fun processing() = process("", true)

    /**
     * A null message means nothing is toasted; success is passed as true.
     */
    fun processFinish() = process(null, false, true)

    /**
     * Returning true makes checkResponseWrapper finish processing and treat the error as handled.
     */
    open fun handleOnReceiveSpecialError(wrapper: ISDResponseWrapper<*>?): Boolean? = false

    /**
     * Returns true on success, null when an error was already reported or handled, and false when
     * a failure had no message to report. Example: a failed wrapper with no special error and the
     * message "Timeout" goes to processError("Timeout"), which dismisses the dialog and shows a
     * toast, and the method then returns null.
     */
    private fun checkResponseWrapper(message: String?, finish: Boolean, wrapper: ISDResponseWrapper<*>?): Boolean? {
        return if (wrapper != null) {
            if (wrapper.isSuccess) {
                if (finish) {
                    processFinish()
                }
                true
            } else {
                if (wrapper.hasSpecialError()) {
                    if (handleOnReceiveSpecialError(wrapper) == true) {
                        processFinish()
                        return null
                    }
                }
                if (!wrapper.message().isNullOrEmpty()) {
                    processError(wrapper.message())
                    return null
                }
                false
            }
        } else {
            if (!message.isNullOrEmpty()) {
                processError(message)
                return null
            }
            false
        }
    }

    /**
     * Returns the wrapper's payload on success and on an unreported failure, after reporting a
     * generic response error for the latter. Returns null when the error was already reported or
     * there was no wrapper; in the wrapper-less false case it first reports a request error.
     */
    private fun <T> handleResponseWrapper(message: String?, finish: Boolean, wrapper: ISDResponseWrapper<T>?): T? {
        val check = this.checkResponseWrapper(message, finish, wrapper)

        if (wrapper != null && check != null) {
            if (!check) {
                val msg = wrapper.message()

                if (!msg.isNullOrEmpty()) {
                    process(msg, false, wrapper.isSuccess)
                } else {
                    processResponseError()
                }
            }
            return wrapper.response()
        }
        if (check == false) {
            processRequestError()
        }
        return null
    }

    protected fun checkResponseWrapper(message: String?, wrapper: ISDResponseWrapper<*>?) =
            checkResponseWrapper(message, true, wrapper)

    protected fun <T> handleResponseWrapper(message: String?, wrapper: ISDResponseWrapper<T>?) =
            handleResponseWrapper(message, true, wrapper)

    protected fun processRequestError(): Boolean {
        return processError(context.getString(com.garlano.module.R.string.message_request_error))
    }

    protected fun processResponseError() = processError(context.getString(com.garlano.module.R.string.message_response_error))

    protected fun processUnknownError() = processError(context.getString(com.garlano.module.R.string.message_unknown_error))

    fun processError(message: String?) = process(message, false)

    protected fun process(message: String?, loading: Boolean) = process(message, loading, false)

    protected fun process(message: String?, loading: Boolean, success: Boolean): Boolean {
        return this.process(0, message, loading, 0, success)
    }

    /**
     * Returns true except when a loading call finds no network; then the no-internet message is
     * reported as a finished result and the processing flag is left unchanged.
     */
    protected fun process(code: Int, message: String?, loading: Boolean, status: Int, success: Boolean): Boolean {
        // A true return from the view skips all dialog, toast and flag handling.
        if (!view.onProcessChanged(getDialog(), message, loading, status)) {
            if (loading) {
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                    this.handleOnReceiveResult(code, context.getString(com.garlano.module.R.string.message_no_internet_connection), false, status, success)
                    return false
                }

                // Stops a second loading call from re-preparing and re-showing a dialog that is
                // already up.
                if (!isProcessing) {
                    this.prepareProcess(code, message, loading, status)
                    getDialog().show()
                }
            } else {
                getDialog().dismiss()
                this.handleOnReceiveResult(code, message, loading, status, success)
            }
            // Records this call's loading state, which isProcessing reads on the next call.
            setProcessing(loading)
        }
        return true
    }
}
