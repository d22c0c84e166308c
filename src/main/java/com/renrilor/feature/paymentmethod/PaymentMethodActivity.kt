/*
 * Runs the seller's payment-method screen, where COD is switched on or off through a confirmation
 * step. onCreate sets the layout and then calls setupWindow, which also creates the ViewModel and
 * starts the fetch. Only after that does it wire the clicks and observers, because both use the
 * lateinit ViewModel. A COD toggle click goes to toggleCod. The codToggle value then opens a
 * dialog, whose positive button calls back into onApplyCod or onCancelCod. codStateLive alone sets
 * the toggle's selected state, and a true saveSuccessLive shows a snackbar.
 */
package com.renrilor.feature.paymentmethod

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.garlano.seller.core.utils.ThrottledClickListener
import com.renrilor.R

class PaymentMethodActivity : AppCompatActivity(), PaymentMethodListener {

    /**
     * Assigned in setupWindow; reading it earlier throws, so setupWindow must run before
     * setupClickListeners and observeViewModel.
     */
    private lateinit var paymentMethodViewModel: PaymentMethodViewModel

    /**
     * Built in setupClickListeners and handed to every snackbar made in showCodSnackBar; it stays
     * null until then.
     */
    private var dismissClickListener: View.OnClickListener? = null

    /**
     * Holds only the most recent snackbar, so each new one replaces the reference and
     * dismissSnackBar reaches only the latest.
     */
    private var paymentSnackBar: PaymentSnackBar? = null

    /**
     * These helpers take the activity explicitly and serve as the bodies of the observers
     * registered in observeViewModel.
     */
    companion object {

        private fun dismissSnackBar(activity: PaymentMethodActivity, view: View?) {
            activity.paymentSnackBar?.dismiss()
        }
        private fun showProgress(activity: PaymentMethodActivity, isLoading: Boolean) {
            val progressBar = activity.findViewById<ProgressBar>(R.id.progressBarPaymentMethod)
            if (isLoading) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }

        /**
         * Only true shows a toast; a false value leaves the screen as it is.
         */
        private fun showToast(activity: PaymentMethodActivity, isError: Boolean) {
            if (isError) Toast.makeText(activity, activity.getString(R.string.common_error_content), Toast.LENGTH_LONG).show()
        }

        private fun updatePayLaterToggle(activity: PaymentMethodActivity, isEnabled: Boolean) {
            activity.findViewById<ImageView>(R.id.imvTogglePayLater).isSelected = isEnabled
        }

        private fun updateCodToggle(activity: PaymentMethodActivity, isEnabled: Boolean) {
            activity.findViewById<ImageView>(R.id.imvToggleCOD).isSelected = isEnabled
        }

        /**
         * False values are ignored; each true builds a new snackbar on ctlPaymentMethodView and
         * stores it in paymentSnackBar.
         */
        private fun showCodSnackBar(activity: PaymentMethodActivity, show: Boolean) {
            if (show) {
                val paymentView: ConstraintLayout = activity.findViewById(R.id.ctlPaymentMethodView)
                activity.paymentSnackBar = PaymentSnackBar.make(paymentView, activity.dismissClickListener, Snackbar.LENGTH_LONG)
                activity.paymentSnackBar?.show()
            }
        }

        /**
         * The two branches differ only in content and positive-button text. applyCod is passed on
         * so the dialog knows which callback to fire, and the activity itself is the listener.
         */
        private fun showCodConfirmDialog(activity: PaymentMethodActivity, applyCod: Boolean) {
            with(activity.supportFragmentManager) {
                if (applyCod) {
                    PaymentMethodDialog.create(
                        title = activity.getString(R.string.dialog_payment_method_title),
                        content = activity.getString(R.string.dialog_payment_method_content_apply_cod),
                        strNegative = activity.getString(R.string.dialog_payment_method_exit),
                        strPositive = activity.getString(R.string.dialog_payment_method_btn_positive_apply_cod),
                        applyCod = applyCod,
                        ioCodPaymentMethodListener = activity).show(this, PaymentMethodDialog::class.java.name)
                } else {
                    PaymentMethodDialog.create(
                        title = activity.getString(R.string.dialog_payment_method_title),
                        content = activity.getString(R.string.dialog_payment_method_content_cancel_cod),
                        strNegative = activity.getString(R.string.dialog_payment_method_exit),
                        strPositive = activity.getString(R.string.dialog_payment_method_btn_positive_cancel_cod),
                        applyCod = applyCod,
                        ioCodPaymentMethodListener = activity).show(this, PaymentMethodDialog::class.java.name)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_method_view)
        setupWindow()
        setupClickListeners()
        observeViewModel()
    }

    /**
     * Reached from the dialog's positive button when it was opened with applyCod true.
     */
    override fun onApplyCod() {
        paymentMethodViewModel.enableCod()
    }

    /**
     * Reached from the dialog's positive button when it was opened with applyCod false.
     */
    override fun onCancelCod() {
        paymentMethodViewModel.disableCod()
    }

    /**
     * Closes the screen directly through finish.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun setupClickListeners() {
        // Must exist before any save success arrives, since showCodSnackBar reads it when building
        // the snackbar.
        dismissClickListener = View.OnClickListener { view -> dismissSnackBar(this, view) }

        findViewById<AppCompatImageView>(R.id.imvBack).setOnClickListener(object :
            ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                finish()
            }
        })

        // The toggle's own state is not changed here. Its selected state only follows codState.
        findViewById<AppCompatImageView>(R.id.imvToggleCOD).setOnClickListener(object :
            ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                paymentMethodViewModel.toggleCod()
            }
        })
    }

    private fun setupWindow() {
        window.apply {
            // On KitKat and later the translucent status flag is cleared so the window can colour
            // the status bar itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            // On Lollipop and later the window draws the system bar backgrounds. With a
            // transparent status bar, the payment background drawable shows behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@PaymentMethodActivity, android.R.color.transparent)
                setBackgroundDrawable(ContextCompat.getDrawable(this@PaymentMethodActivity, R.drawable.background_seller_app_payment_method))
            }
        }

        // init payment method viewModel
        paymentMethodViewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        // Runs on every onCreate, including recreation, where ViewModelProvider returns the
        // retained ViewModel and the fetch is issued again.
        paymentMethodViewModel.fetchPaymentMethod()
    }

    /**
     * Each ViewModel stream maps to one companion helper, and each observer is tied to this
     * activity's lifecycle.
     */
    private fun observeViewModel() {
        paymentMethodViewModel.loading.observe(this) { showProgress(this, it) }
        paymentMethodViewModel.error.observe(this) { showToast(this, it) }
        paymentMethodViewModel.payLater.observe(this) { updatePayLaterToggle(this, it) }
        paymentMethodViewModel.codStateLive.observe(this) { updateCodToggle(this, it) }
        paymentMethodViewModel.saveSuccessLive.observe(this) { showCodSnackBar(this, it) }
        paymentMethodViewModel.codToggle.observe(this) { showCodConfirmDialog(this, it) }
    }
}
