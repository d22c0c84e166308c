/*
 * Runs the OTP step of a top-up: it shows the amount passed in by TopUpInputMoneyActivity, takes
 * the code typed in the PIN field and hands it to TopUpConfirmViewModel for checking. A 60-second
 * CountDownTimer keeps the "send again" link disabled while it runs; the timer is restarted
 * whenever the view model's loading LiveData emits true. LiveData observers drive the rest of the
 * screen: an OTP-expired dialog, inline error text, toasts, and the success or failed result
 * screen. The dialog reports back through the DialogListener methods, which request a new top-up.
 * The timer must exist before the observers attach, which is why readIntentData runs before
 * initActionListenerLiveData.
 */
package com.garlano.sellerwallet.features.view.transaction.topup

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garlano.core.util.StringUtils2
import com.garlano.core.util2.NetworkUtils
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.databinding.TopUpConfirmBinding
import com.garlano.sellerwallet.features.utils.customview.PinEntryEditText
import com.garlano.sellerwallet.features.view.dialog.MessageNotificationOtpExpiredDialogFragment
import com.garlano.sellerwallet.features.view.dialog.listener.DialogListener
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView
import com.garlano.sellerwallet.topup.confirm.TopUpConfirmViewModel
import com.garlano.sellerwallet.util2.AppHelper
import com.garlano.sellerwallet.util2.MoneyFormatter
import com.garlano.sellerwallet.util2.SafeClickListener
import org.koin.android.ext.android.inject

class TopUpConfirmTransactionActivity: BaseActivity(), DialogListener {
    companion object {
        /**
         * Hides the keyboard from the PIN field before leaving, so it is not left open over the
         * previous screen.
         */
        private fun onBackButtonClick(activity: TopUpConfirmTransactionActivity, unused: View) {
            AppHelper.hideKeyboard(activity.findViewById<PinEntryEditText>(R.id.pinEntryEditText), activity)
            activity.onBackPressed()
        }

        private fun onRootClick(activity: TopUpConfirmTransactionActivity, unused: View) {
            AppHelper.hideKeyboard(activity.findViewById<PinEntryEditText>(R.id.pinEntryEditText), activity)
        }

        /**
         * Cancel then start makes the timer count again from the full 60 seconds. A null or false
         * value leaves it running. Until createCountDownTimer has run, the safe calls do nothing.
         */
        private fun restartCountDown(activity: TopUpConfirmTransactionActivity, restart: Boolean?) {
            if (restart.orFalse()) {
                activity.countDownTimer?.cancel()
                activity.countDownTimer?.start()
            }
        }

        /**
         * Clears any inline error first so it does not stay under the dialog. The dialog gets this
         * activity as its listener, so its buttons arrive at onConfirm or onDismiss. The class
         * name is used as the fragment tag.
         */
        private fun showOtpExpiredDialog(activity: TopUpConfirmTransactionActivity, finish: Boolean?) {
            if (finish.orFalse()) {
                activity.findViewById<View>(R.id.tvMsgError).visibility = View.GONE
                val fm = activity.supportFragmentManager
                MessageNotificationOtpExpiredDialogFragment.newInstance().also {
                    it.setListener(activity)
                    it.show(fm, MessageNotificationOtpExpiredDialogFragment::class.java.name)
                }
            }
        }

        /**
         * A null status does nothing. A successful status opens the success screen and any other
         * status opens the failed screen. Both receive the status as a Parcelable under the same
         * key.
         */
        private fun navigateToTransactionStatus(activity: TopUpConfirmTransactionActivity, status: TransactionStatusModelView?) {
            status?.takeIf { it.success }?.let {
                val bundle = Bundle()
                bundle.putParcelable("TOP_UP_TRANSACTION_INFORMATION", it)
                activity.appComponent.openTopUpSuccess(activity, bundle)
            } ?: status?.takeIf { !it.success }?.let {
                val bundle = Bundle()
                bundle.putParcelable("TOP_UP_TRANSACTION_INFORMATION", it)
                activity.appComponent.openTopUpFailed(activity, bundle)
            }
        }

        /**
         * When StringUtils2.parseBoolean of the message yields true, the message is ignored.
         * Otherwise the error view is made visible with the message as its text.
         */
        private fun showErrorMessage(activity: TopUpConfirmTransactionActivity, message: String?) {
            if (StringUtils2.parseBoolean(message).orFalse()) {
                return
            }
            activity.findViewById<AppCompatTextView>(R.id.tvMsgError).let {
                it.visibility = View.VISIBLE
                it.text = message
            }
        }

        /**
         * A null resource id shows nothing. Otherwise the string is resolved and shown as a long
         * toast.
         */
        private fun showToast(activity: TopUpConfirmTransactionActivity, @StringRes message: Int?) {
            message?.let {
                Toast.makeText(activity, activity.getString(it), Toast.LENGTH_LONG).show()
            }
        }
    }

    private val viewModel: TopUpConfirmViewModel by inject()

    /**
     * Read from the intent extras. It stays null if the activity was started without extras.
     */
    private var amountMoney: Long? = null
    private lateinit var mActivityTopUpConfirmTransactionBinding: TopUpConfirmBinding
    private var transactionId = ""
    private var createdId = ""
    /**
     * Null until readIntentData calls createCountDownTimer. It is cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun createCountDownTimer() {
        // Counts 60 000 ms in 1 000 ms ticks. While it runs, the resend link is disabled and grey;
        // onFinish hides the countdown text, re-enables the link and turns it blue.
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onFinish() {
                viewModel.setLoading(false)
                findViewById<AppCompatTextView>(R.id.tvSendAgainOTPCodeCountDown).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvSendAgainOTPCode).apply {
                    isEnabled = true
                    setTextColor(ContextCompat.getColor(this@TopUpConfirmTransactionActivity, R.color.blue700))
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                findViewById<AppCompatTextView>(R.id.tvSendAgainOTPCodeCountDown).apply {
                    // Integer division floors the remaining time, so 59 400 ms left shows as 59
                    // seconds.
                    text = getString(R.string.verify_transaction_send_again_after_60_second, (millisUntilFinished / 1000).toString())
                    visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.tvSendAgainOTPCode).apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(this@TopUpConfirmTransactionActivity, R.color.grayTextSendCodeAgain))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityTopUpConfirmTransactionBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_topup_confirm_transaction
        )
        mActivityTopUpConfirmTransactionBinding.lifecycleOwner = this
        mActivityTopUpConfirmTransactionBinding.viewModel = viewModel
        // Runs before the observers are registered, so the timer already exists when loading first
        // emits.
        readIntentData()
        initActionClickListener()
        initActionListenerLiveData()
    }

    /**
     * The keys must match the ones written by TopUpInputMoneyActivity.navigateToConfirm. A missing
     * key gives 0 for the amount and an empty string for the ids.
     */
    fun readIntentData() {
        intent.extras.also {
            amountMoney = it?.getLong("Information_money_top_up", 0L)
            transactionId = it?.getString("Information_transaction_id_top_up", "").orEmpty()
            createdId = it?.getString("Information_created_id_top_up", "").orEmpty()
        }
        findViewById<AppCompatTextView>(R.id.tvAmountMoney).text = getString(R.string.vnd, MoneyFormatter.formatThousands(amountMoney.toString()))
        findViewById<AppCompatTextView>(R.id.tvTotalAmountMoney).text = getString(R.string.vnd, MoneyFormatter.formatThousands(amountMoney.toString()))
        createCountDownTimer()
        viewModel.setTransactionId(transactionId)
        viewModel.setCreatedAt(createdId)
        // orZero passes 0 to the view model if the amount stayed null.
        viewModel.setTopUpAmount(amountMoney.orZero())
        viewModel.setLoading(true)
    }

    /*
    * region Dialog listener
    * */
    override fun onConfirm() {
        // Confirming the expired-OTP dialog clears the old error and PIN, then requests the top-up
        // again. Offline, it shows only a toast and leaves the PIN as it is.
        if (NetworkUtils.isNetworkAvailable(this)) {
            findViewById<AppCompatTextView>(R.id.tvMsgError).visibility = View.GONE
            findViewById<PinEntryEditText>(R.id.pinEntryEditText).setText("")
            viewModel.requestTopUp()
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Closing the dialog only hides the inline error; nothing is requested.
     */
    override fun onDismiss() {
        findViewById<AppCompatTextView>(R.id.tvMsgError).visibility = View.GONE
    }

    /*
    * endregion
    * */
    /*
    * region Listener Actions On Views
    * */
    fun initActionClickListener() {
        // Back to input amount money activity
        findViewById<AppCompatImageView>(R.id.ivBackTopUpConfirmTransaction).setOnClickListener {
            onBackButtonClick(this, it)
        }
        // Send Again OTP Code
        findViewById<AppCompatTextView>(R.id.tvSendAgainOTPCode).setOnClickListener(object :
            SafeClickListener() {
            override fun onSafeClick(v: View) {
                // Unlike onConfirm, the error and PIN are cleared before the network check, so
                // they are reset even when offline.
                findViewById<AppCompatTextView>(R.id.tvMsgError).visibility = View.GONE
                findViewById<PinEntryEditText>(R.id.pinEntryEditText).setText("")
                if (NetworkUtils.isNetworkAvailable(this@TopUpConfirmTransactionActivity)) {
                    viewModel.requestTopUp()
                } else {
                    Toast.makeText(
                        this@TopUpConfirmTransactionActivity,
                        this@TopUpConfirmTransactionActivity.getString(R.string.no_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        findViewById<AppCompatButton>(R.id.btVerifyTransferWithDraw).setOnClickListener(object :
            SafeClickListener() {
            override fun onSafeClick(v: View) {
                // The PIN text is sent as typed. Its length and format are not checked here, so
                // any checking is left to the view model.
                val otpCode =
                    findViewById<PinEntryEditText>(R.id.pinEntryEditText).text
                if (NetworkUtils.isNetworkAvailable(this@TopUpConfirmTransactionActivity)) {
                    viewModel.confirmOtp(otpCode.toString())
                } else {
                    Toast.makeText(
                        this@TopUpConfirmTransactionActivity,
                        this@TopUpConfirmTransactionActivity.getString(R.string.no_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
            onRootClick(this, it)
        }
    }

    /*
    * endregion
    * */
    /*
    * region Due with ViewModel with LiveData
    * */
    fun initActionListenerLiveData() {
        // Each observer is bound to this activity's lifecycle, so updates stop after destroy and
        // the latest value is delivered again on restart.
        viewModel.loading.observe(this) {
            restartCountDown(this, it)
        }
        viewModel.finish.observe(this) {
            showOtpExpiredDialog(this, it)
        }
        viewModel.status.observe(this) {
            navigateToTransactionStatus(this, it)
        }
        viewModel.errorMessage.observe(this) {
            showErrorMessage(this, it)
        }
        viewModel.errorResId.observe(this) {
            showToast(this, it)
        }
    }

    /*
    * endregion
    * */
    /*
    * region Override Function Of Life Cycle
    * */
    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so that onTick and onFinish no longer touch the views of a destroyed
        // activity.
        countDownTimer?.cancel()
    }

    /*
    * endregion
    * */
}
