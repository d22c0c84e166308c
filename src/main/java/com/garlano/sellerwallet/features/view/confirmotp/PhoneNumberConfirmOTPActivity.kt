/*
 * Lets the user type a phone number, request a one-time code for it and submit the code to change
 * the phone number, with a 60-second resend countdown on the send button. onCreate binds the
 * layout to UpdateOtpPhoneViewModel, then builds the timer, wires the clicks and attaches the
 * LiveData observers, in that order. Clicks only check the network and pass field text to the view
 * model. All screen changes come back through its loading, error and otpState LiveData. The timer
 * is shared state: the loading observer restarts it, and its onFinish clears loading.
 */
package com.garlano.sellerwallet.features.view.confirmotp

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.garlano.core.util2.NetworkUtils
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.PhoneNumberOtpBinding
import com.garlano.sellerwallet.otp.viewmodel.UpdateOtpPhoneViewModel
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.util2.AppHelper
import com.garlano.sellerwallet.util2.SafeClickListener
import kotlinx.android.synthetic.main.activity_phone_number_confirm_otp.*
import org.koin.android.ext.android.inject

class PhoneNumberConfirmOTPActivity : BaseActivity() {

    private lateinit var mActivityPhoneNumberConfirmOtpBinding: PhoneNumberOtpBinding
    /**
     * Null until initCountdownTimer runs. It is built once and then restarted rather than
     * recreated, so every use goes through null-safe calls.
     */
    private var countDownTimer: CountDownTimer? = null
    private val viewModel: UpdateOtpPhoneViewModel by inject()

    // Counts down 60 seconds before a new verification code can be requested
    fun initCountdownTimer() {
        // It is not started here; the loading observer starts it. Each one-second tick shows whole
        // seconds rounded down, so 45300 ms left shows 45.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                btSendVerifyCode.text =
                    getString(
                        R.string.phone_number_confirm_send_again_after_60_second,
                        (millisUntilFinished / 1000).toString()
                    )
            }

            // Setting loading back to false does not restart the timer, because the loading
            // observer acts only on true. The send-code label is then restored.
            override fun onFinish() {
                viewModel.setLoading(false)
                btSendVerifyCode.text =
                    getString(R.string.phone_number_confirm_otp_send_verify_code)
            }
        }
    }

    fun initActionClickListener() {
        ivBackWalletBalance.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                AppHelper.hideKeyboard(etOtpCode, this@PhoneNumberConfirmOTPActivity)
                onBackPressed()
            }
        })

        // The phone number is read from the field at click time and sent without checks. With no
        // network only a toast is shown, and the view model is not called.
        btSendVerifyCode.setOnClickListener {
            AppHelper.hideKeyboard(
                etInputPhoneNumber, this@PhoneNumberConfirmOTPActivity
            )

            if (NetworkUtils.isNetworkAvailable(this)) {
                viewModel.requestOtp(phone = etInputPhoneNumber.text.toString())
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            }

        }

        btConfirm.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Both the code and the current phone field are sent, so a number edited after the
                // code was requested is the one submitted.
                viewModel.verifyAndUpdatePhone(
                    otp = etOtpCode.text.toString(),
                    phone = etInputPhoneNumber.text.toString()
                )
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        rllParent.setOnClickListener {
            AppHelper.hideKeyboard(etOtpCode, this@PhoneNumberConfirmOTPActivity)
        }
    }

    fun initActionListenerLiveData() {
        // Each true value cancels and then starts the timer, so a repeated request restarts the
        // full 60 seconds instead of running over the old countdown. False values change nothing
        // here.
        viewModel.loading.observe(this, Observer {
            if (orFalse(it)) {
                countDownTimer?.cancel()
                countDownTimer?.start()
            }
        })

        viewModel.errorMessageRes.observe(this, Observer {
            if (null != it) {
                Toast.makeText(this@PhoneNumberConfirmOTPActivity, getString(it), Toast.LENGTH_LONG)
                    .show()
            }
        })

        viewModel.errorMessage.observe(this, Observer {
            if (null != it) {
                Toast.makeText(this@PhoneNumberConfirmOTPActivity, it, Toast.LENGTH_LONG)
                    .show()
            }
        })

        viewModel.otpState.observe(this, Observer {
            // On success the error styling is cleared at once, while the dialog is still showing.
            // Only the dialog's positive button opens the wallet balance.
            if (orFalse(it?.isSuccess)) {
                //Success
                AlertDialog.Builder(this@PhoneNumberConfirmOTPActivity)
                    .setMessage(getString(R.string.phone_number_confirm_otp_change_otp_success))
                    .setPositiveButton(android.R.string.yes) { dialog, which ->
                        getAppComponent().openWalletBalance(this@PhoneNumberConfirmOTPActivity, null)
                    }
                    .show()

                llInputOTPCode.setBackgroundResource(R.drawable.bg_sds_input_text_layout_gray_box)
                ivAlert.visibility = View.GONE
                tvMsgError.visibility = View.GONE
            } else {
                //Error
                llInputOTPCode.setBackgroundResource(R.drawable.bg_edt_phone_number_confirm_otp_error)
                // Any state not reported as success marks the code input red and shows the state's
                // message.
                ivAlert.visibility = View.VISIBLE
                tvMsgError.visibility = View.VISIBLE
                tvMsgError.text = it?.message
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityPhoneNumberConfirmOtpBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_phone_number_confirm_otp
        )
        mActivityPhoneNumberConfirmOtpBinding.apply {
            lifecycleOwner = this@PhoneNumberConfirmOTPActivity
            viewModel = this@PhoneNumberConfirmOTPActivity.viewModel
        }
        // The timer must exist before the observers are attached, or a loading value of true would
        // find no timer to start.
        initCountdownTimer()
        initActionClickListener()
        initActionListenerLiveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing to the views of a destroyed activity.
        countDownTimer?.cancel()
    }
}
