/*
 * Shows the amount chosen on the input screen, lets the user confirm a withdrawal, and then either
 * opens the success screen or reports the failure. onCreate binds the layout to the injected
 * WithdrawConfirmViewModel. loadWithdrawInfo then reads the amount from the intent and primes the
 * view model, and after that the LiveData observers and click listeners are attached. The confirm
 * button calls viewModel.withdraw. The view model answers through four streams: an OTP flag, a
 * transaction status, a string resource id and an error text. withdrawAmount is the state shared
 * between loading and the click handler.
 */
package com.garlano.sellerwallet.features.view.transaction.withdraw

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.garlano.core.util2.NetworkUtils
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.databinding.ActivityWithDrawConfirmTransactionBinding
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawConfirmViewModel
import com.garlano.sellerwallet.util2.MoneyFormatter
import com.garlano.sellerwallet.util2.SafeClickListener
import kotlinx.android.synthetic.main.activity_with_draw_confirm_transaction.*
import org.koin.android.ext.android.inject

class WithDrawConfirmTransactionActivity : BaseActivity() {

    private var availableBalance: String? = null
    /**
     * Set from the intent in loadWithdrawInfo and read again when the confirm button is pressed;
     * it is null when the intent carries no extras.
     */
    private var withdrawAmount: Long? = null
    private var countDownTimer: CountDownTimer? = null
    private lateinit var mActivityWithDrawConfirmTransactionBinding: ActivityWithDrawConfirmTransactionBinding
    private val viewModel: WithdrawConfirmViewModel by inject()

    fun loadWithdrawInfo() {
        // The key matches the one WithDrawInputMoneyActivity writes in navigateToConfirm; if
        // extras exist but lack the key, the default 0 is used.
        withdrawAmount = intent.extras?.getLong("Information_withdraw", 0)
        tvAmountMoney.text =
            getString(
                R.string.vnd,
                MoneyFormatter.formatThousands(withdrawAmount.toString())
            )
        // The same formatted amount fills both the amount row and the total row, so no fee or
        // other charge is added on this screen.
        tvTotalAmountMoney.text = getString(
            R.string.vnd,
            MoneyFormatter.formatThousands(withdrawAmount.toString())
        )
        viewModel.onVerifyRequestId(availableBalance.orEmpty())
        viewModel.setOtpRequired(true)
    }


    fun initActionClickListener() {
        ivBackWithDrawConfirmTransaction.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                onBackPressed()
            }
        })
        btVerifyTransferWithDraw.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                // Without a network the request is not sent and only a long toast is shown, so the
                // user can simply press again later.
                if (NetworkUtils.isNetworkAvailable(this@WithDrawConfirmTransactionActivity)) viewModel.withdraw(withdrawAmount.orZero())
                else Toast.makeText(
                        this@WithDrawConfirmTransactionActivity,
                        getString(R.string.no_internet_connection),
                        Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    fun initActionListenerLiveData() {
        viewModel.otpRequiredLiveData.observe(this) {
            restartCountdownTimer(it)
        }
        viewModel.transactionStatusLiveData.observe(this) {
            openWithdrawResult(it)
        }
        // This stream carries string resource ids that showErrorMessage turns into text, while
        // errorLiveData below carries ready-made text.
        viewModel.resultCodeLiveData.observe(this) {
            showErrorMessage(it)
        }
        viewModel.errorLiveData.observe(this) {
            if (it != null) Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
    }

    private fun restartCountdownTimer(isRestart: Boolean?) {
        // A null or false value does nothing; calling cancel before start makes the countdown
        // begin again from its full length.
        if (isRestart.orFalse()) {
            countDownTimer?.cancel()
            countDownTimer?.start()
        }
    }

    private fun openWithdrawResult(withDrawStatus: TransactionStatusModelView?) {
        // Only a non-null, successful status opens the result screen. Anything else leaves the
        // user here, where resultCode and the error text report errors.
        if (withDrawStatus == null || !withDrawStatus.success) return
        val bundle = Bundle().apply {
            // The whole status object travels to the success screen as a Parcelable under this
            // key.
            putParcelable("WITH_DRAW_TRANSACTION_INFORMATION", withDrawStatus)
        }
        appComponent.openWithdrawSuccess(this, bundle)
    }

    /**
     * errorMessage is a string resource id; null is skipped, so a cleared value shows nothing.
     */
    private fun showErrorMessage(errorMessage: Int?) {
        if (errorMessage == null) return
        Toast.makeText(this,
            this.getString(errorMessage),
            Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before loadWithdrawInfo, because the synthetic view
        // properties it writes look their views up in this layout.
        mActivityWithDrawConfirmTransactionBinding = DataBindingUtil.setContentView<ActivityWithDrawConfirmTransactionBinding>(this, R.layout.activity_with_draw_confirm_transaction)
        mActivityWithDrawConfirmTransactionBinding.apply {
            lifecycleOwner = this@WithDrawConfirmTransactionActivity
            viewModel = this@WithDrawConfirmTransactionActivity.viewModel
        }

        // Loading runs before the click listeners are attached, so withdrawAmount is already set
        // when the confirm handler can first read it.
        loadWithdrawInfo()
        initActionListenerLiveData()
        initActionClickListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running countdown so it does not keep ticking after the screen is gone.
        countDownTimer?.cancel()
    }
}
