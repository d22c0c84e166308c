/*
 * Lets the user request a one-time code and submit it to verify the account, then opens the wallet
 * balance on success. onCreate binds the layout to VerifyAccountViewModel under the binding
 * variable model, then fills the input, builds the timer, wires the clicks and attaches the
 * observers. Unlike the phone-change screen, neither click passes the input field to the view
 * model: requestOtp takes no arguments, and verifyAccount takes only the code. The resend
 * countdown works the same way: a loading value of true restarts the timer, and its onFinish sets
 * loading to false.
 */
package com.garlano.sellerwallet.features.view.confirmotp

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.garlano.core.util2.NetworkUtils
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.PhoneNumberConfirmBaseBinding
import com.garlano.sellerwallet.otp.viewmodel.VerifyAccountViewModel
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.util2.AppHelper
import com.garlano.sellerwallet.util2.SafeClickListener
import kotlinx.android.synthetic.main.activity_verfication_account.*
import org.koin.android.ext.android.inject

class VerificationAccountActivity : BaseActivity() {

    private lateinit var mActivityVerificationAccountBinding: PhoneNumberConfirmBaseBinding
    private var countDownTimer: CountDownTimer? = null
    private val viewModel: VerifyAccountViewModel by inject()

    fun initPhoneNumberAndTimer() {
        // The field is filled from SessionStore.userEmail. This class never reads its text back,
        // so it is shown for display only.
        etInputPhoneNumber.setText(SessionStore.userEmail)
        // Counts down 60 seconds before a new verification code can be requested
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                btSendVerifyCode.text =
                    getString(
                        R.string.phone_number_confirm_send_again_after_60_second,
                        (millisUntilFinished / 1000).toString()
                    )
            }

            // Sets loading back to false and restores the send label. The loading observer acts
            // only on true, so this does not restart the timer.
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
                AppHelper.hideKeyboard(etOtpCode, this@VerificationAccountActivity)
                onBackPressed()
            }
        })

        btSendVerifyCode.setOnClickListener {
            AppHelper.hideKeyboard(
                etInputPhoneNumber, this@VerificationAccountActivity
            )

            if (NetworkUtils.isNetworkAvailable(this)) {
                // Called with no arguments, so the input field's text plays no part in the
                // request.
                viewModel.requestOtp()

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
                // Only the typed code is sent, read at click time, with no length or empty check
                // here.
                viewModel.verifyAccount(otp = etOtpCode.text.toString())

            } else {
                Toast.makeText(
                    this,
                    getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        rllParent.setOnClickListener {
            AppHelper.hideKeyboard(etOtpCode, this@VerificationAccountActivity)
        }
    }

    fun initActionListenerLiveData() {
        viewModel.loading.observe(this, Observer {
            // Cancelling before starting makes a new request restart the full 60 seconds rather
            // than run over the current countdown.
            if (orFalse(it)) {
                countDownTimer?.cancel()
                countDownTimer?.start()
            }
        })

        viewModel.errorMessageRes.observe(this, Observer {
            if (null != it) {
                Toast.makeText(this@VerificationAccountActivity, getString(it), Toast.LENGTH_LONG)
                    .show()
            }
        })

        viewModel.errorMessage.observe(this, Observer {
            if (null != it) {
                Toast.makeText(this@VerificationAccountActivity, it, Toast.LENGTH_LONG)
                    .show()
            }
        })

        viewModel.otpState.observe(this, Observer {
            // On success the error styling is cleared and the wallet balance opens at once, with
            // no confirmation dialog.
            if (orFalse(it?.isSuccess)) {
                //Success
                llInputOTPCode.setBackgroundResource(R.drawable.bg_sds_input_text_layout_gray_box)
                ivAlert.visibility = View.GONE
                tvMsgError.visibility = View.GONE
                getAppComponent().openWalletBalance(this@VerificationAccountActivity, null)
            } else {
                //Error
                llInputOTPCode.setBackgroundResource(R.drawable.bg_edt_phone_number_confirm_otp_error)
                // Any other state marks the code input as failed and shows the state's message.
                ivAlert.visibility = View.VISIBLE
                tvMsgError.visibility = View.VISIBLE
                tvMsgError.text = it?.message
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityVerificationAccountBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_verfication_account
        )
        mActivityVerificationAccountBinding.apply {
            lifecycleOwner = this@VerificationAccountActivity
            model = this@VerificationAccountActivity.viewModel
        }
        // The timer is built before the observers are set up, so the loading observer has a timer
        // to restart.
        initPhoneNumberAndTimer()
        initActionClickListener()
        initActionListenerLiveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from updating views once the activity is destroyed.
        countDownTimer?.cancel()
    }
}
