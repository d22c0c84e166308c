/*
 * Lets the user type a withdrawal amount, checks it through WithdrawViewModel, and opens the
 * confirm screen with the accepted amount. onCreate reads the available balance from the intent
 * and binds it and the view model to the layout. It then loads linked wallets into a list,
 * attaches the click and text listeners, and observes three LiveData streams. Typing goes through
 * WithdrawMoneyTextWatcher to the view model, which answers on amountValidationLiveData to show or
 * clear the error and to enable the button. Pressing the button requests the withdraw detail, and
 * a verified answer on withdrawDetailLiveData starts the confirm screen.
 */
package com.garlano.sellerwallet.features.view.transaction.withdraw

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.core.util2.NetworkUtils
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.ActivityWithDrawInputMoneyBinding
import com.garlano.sellerwallet.features.utils.customview.WithdrawMoneyTextWatcher
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionErrorModelView
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionVerifyModelView
import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawViewModel
import com.garlano.sellerwallet.features.refresh.Refreshable
import com.garlano.sellerwallet.features.refresh.WalletLinkAdapter
import com.garlano.sellerwallet.util2.AppHelper
import com.garlano.sellerwallet.util2.SafeClickListener
import kotlinx.android.synthetic.main.activity_with_draw_input_money.*
import org.koin.android.ext.android.inject

class WithDrawInputMoneyActivity : BaseActivity(), Refreshable {

    /**
     * Raw balance text from the intent: null when the intent has no extras, and "0" when the
     * extras lack the key.
     */
    private var availableBalance: String? = null
    private val viewModel: WithdrawViewModel by inject()
    private var walletLinksAdapter: WalletLinkAdapter? = null
    private lateinit var mActivityTransferBinding: ActivityWithDrawInputMoneyBinding

    fun setupWalletLinks() {
        walletLinksAdapter = WalletLinkAdapter(this, this)
        rvWalletLinksInformation.layoutManager = LinearLayoutManager(this)
        rvWalletLinksInformation.adapter = walletLinksAdapter
        // The balance is handed to the view model as its maximum before the wallet links are
        // requested and before the text watcher is attached.
        viewModel.setMaxAmount(availableBalance)
        // Wallet links are requested for the current session only when online; offline, nothing is
        // requested and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) viewModel.loadWalletLinks(SessionStore.sessionId)
        else Toast.makeText(
            this,
            getString(R.string.no_internet_connection),
            Toast.LENGTH_LONG
        ).show()
    }

    fun initActionClickListener() {
        ivBackWithDrawInputMoney.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                // The keyboard is hidden before leaving so it does not stay open over the previous
                // screen.
                AppHelper.hideKeyboard(edtInputCurrency, this@WithDrawInputMoneyActivity)
                onBackPressed()
            }
        })
        // Every edit goes, together with the field, to the view model, whose verdict comes back
        // through amountValidationLiveData.
        edtInputCurrency.addTextChangedListener(WithdrawMoneyTextWatcher(edtInputCurrency, viewModel))
        btTransferWithDraw.setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                if (NetworkUtils.isNetworkAvailable(this@WithDrawInputMoneyActivity)) viewModel.showWithdrawDetail()
                else Toast.makeText(
                        this@WithDrawInputMoneyActivity,
                        getString(R.string.no_internet_connection),
                        Toast.LENGTH_LONG
                ).show()
            }
        })
        // Tapping the parent layout outside the field hides the keyboard.
        llParent.setOnClickListener { AppHelper.hideKeyboard(edtInputCurrency, this) }
    }

    fun initActionListenerLiveData() {
        viewModel.amountValidationLiveData.observe(this) {
            updateInputState(it)
        }

        // Errors from loading wallet links arrive here as plain text.
        viewModel.linkErrorLiveData.observe(this) {
            showToast(it)
        }
        viewModel.withdrawDetailLiveData.observe(this) {
            navigateToConfirm(it)
        }
    }

    /**
     * Null is ignored and leaves the current state as it is. A failed check shows the alert icon
     * and message, swaps in the error background and disables the button; a passing check undoes
     * each of those.
     */
    private fun updateInputState(error: TransactionErrorModelView?) {
        if (error == null) return
        if (!error.success) {
            ivAlert.visibility = View.VISIBLE
            tvMsgError.visibility = View.VISIBLE
            rllParentInputMoney.setBackgroundResource(R.drawable.bg_edt_phone_number_confirm_otp_error)
            tvMsgError.text = error.errorMsg
            btTransferWithDraw.isEnabled = false
        } else {
            rllParentInputMoney.setBackgroundResource(R.drawable.bg_sds_input_text_layout_gray_box)
            ivAlert.visibility = View.GONE
            tvMsgError.visibility = View.GONE
            btTransferWithDraw.isEnabled = true
        }
    }

    private fun showToast(toastMessage: String?) {
        if (toastMessage == null) return
        Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show()
    }

    private fun navigateToConfirm(withDrawInfo: TransactionVerifyModelView?) {
        // Nothing happens unless the detail is present and verified, so a rejected amount keeps
        // the user on this screen.
        if (withDrawInfo == null || !withDrawInfo.verified) return
        val bundle = Bundle().apply {
            // WithDrawConfirmTransactionActivity reads this key with getLong, so both the key and
            // the Long type must stay the same on both sides.
            putLong("Information_withdraw", withDrawInfo.amount)
        }
        appComponent.openWithdrawConfirm(this, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityTransferBinding = DataBindingUtil.setContentView<ActivityWithDrawInputMoneyBinding>(this, R.layout.activity_with_draw_input_money)
        // This is read before the binding block and setupWalletLinks, because both of them use it.
        availableBalance = intent.extras?.getString("available_balance", "0")
        mActivityTransferBinding.apply {
            lifecycleOwner = this@WithDrawInputMoneyActivity
            viewModel = this@WithDrawInputMoneyActivity.viewModel
            amount = this@WithDrawInputMoneyActivity.availableBalance
        }
        // Wallet links start loading before the observers are attached; LiveData still delivers
        // the latest value once an observer is registered.
        setupWalletLinks()
        initActionClickListener()
        initActionListenerLiveData()
    }

    /**
     * Required by Refreshable, but the body is empty, so a refresh request reloads nothing on this
     * screen.
     */
    override fun refresh() {}
}
