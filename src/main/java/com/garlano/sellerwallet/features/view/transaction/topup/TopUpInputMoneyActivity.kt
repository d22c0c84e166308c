/*
 * Lets the user enter a top-up amount and shows the linked wallets in a RecyclerView loaded for
 * the current session. Typed text goes through TopUpMoneyTextWatcher to TopUpAmountViewModel, and
 * the view model's error LiveData switches the input box between its normal and error styles.
 * Tapping transfer asks the view model to check and submit the amount. When the amount LiveData
 * emits a verified result, its amount, transaction id and creation value are bundled under the
 * keys TopUpConfirmTransactionActivity reads, and the confirm screen opens. Every network action
 * first checks connectivity and only shows a toast when offline.
 */
package com.garlano.sellerwallet.features.view.transaction.topup

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.core.util2.NetworkUtils
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.TopUpInputBinding
import com.garlano.sellerwallet.features.utils.customview.TopUpMoneyTextWatcher
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionErrorModelView
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionVerifyModelView
import com.garlano.sellerwallet.features.refresh.Refreshable
import com.garlano.sellerwallet.features.refresh.WalletLinkAdapter
import com.garlano.sellerwallet.topup.confirm.TopUpAmountViewModel
import com.garlano.sellerwallet.util2.AppHelper
import com.garlano.sellerwallet.util2.SafeClickListener
import org.koin.android.ext.android.inject

class TopUpInputMoneyActivity : BaseActivity(), Refreshable {
    companion object {

        /**
         * Hides the keyboard from the amount field before going back, so it is not left open over
         * the previous screen.
         */
        private fun onBackButtonClick(activity: TopUpInputMoneyActivity, unused: View) {
            AppHelper.hideKeyboard(
                activity.findViewById<AppCompatEditText>(R.id.edtInputCurrency),
                activity
            )
            activity.onBackPressed()
        }

        private fun onRootClick(activity: TopUpInputMoneyActivity, unused: View) {
            AppHelper.hideKeyboard(
                activity.findViewById<AppCompatEditText>(R.id.edtInputCurrency),
                activity
            )
        }

        /**
         * A null value leaves the screen as it is. A failed result shows the alert icon, the error
         * text and the error background, and disables transfer. A successful result restores the
         * grey box, hides both error views and enables transfer again.
         */
        private fun updateInputState(activity: TopUpInputMoneyActivity, error: TransactionErrorModelView?) {
            error?.also {
                if (!error.success) {
                    activity.findViewById<View>(R.id.ivAlert).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.tvMsgError).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.rllParentInputMoney).setBackgroundResource(R.drawable.bg_edt_phone_number_confirm_otp_error)
                    activity.findViewById<AppCompatTextView>(R.id.tvMsgError).text = error.errorMsg
                    activity.findViewById<AppCompatButton>(R.id.btTransferTopUp).isEnabled = false
                } else {
                    activity.findViewById<View>(R.id.rllParentInputMoney).setBackgroundResource(R.drawable.bg_sds_input_text_layout_gray_box)
                    activity.findViewById<View>(R.id.ivAlert).visibility = View.GONE
                    activity.findViewById<View>(R.id.tvMsgError).visibility = View.GONE
                    activity.findViewById<AppCompatButton>(R.id.btTransferTopUp).isEnabled = true
                }
            }
        }

        /**
         * Shows whatever string errorMessage emits, despite the parameter name. Null shows
         * nothing.
         */
        private fun showToast(activity: TopUpInputMoneyActivity, walletId: String?) {
            walletId?.also {
                Toast.makeText(activity, walletId, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Opens the confirm screen only when verified is true. A null or unverified value does
         * nothing, so the user stays on this screen.
         */
        private fun navigateToConfirm(activity: TopUpInputMoneyActivity, verify: TransactionVerifyModelView?) {
            verify?.takeIf {
                it.verified
            }?.apply {
                // These keys must stay in step with
                // TopUpConfirmTransactionActivity.readIntentData, or the confirm screen falls back
                // to 0 and empty ids.
                Bundle().also { bundle ->
                    bundle.putLong("Information_money_top_up", amount)
                    bundle.putString(
                        "Information_transaction_id_top_up",
                        transactionId
                    )
                    bundle.putString(
                        "Information_created_id_top_up",
                        createAt
                    )
                    activity.appComponent.openTopUpConfirm(activity, bundle)
                }
            }
        }
    }

    /**
     * Injected with Koin. The same instance is bound to the layout and observed below.
     */
    private val viewModel: TopUpAmountViewModel by inject()

    private lateinit var mActivityTopUpInputMoneyBinding: TopUpInputBinding
    private lateinit var adapter: WalletLinkAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityTopUpInputMoneyBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_topup_input_money
        )
        mActivityTopUpInputMoneyBinding.lifecycleOwner = this
        mActivityTopUpInputMoneyBinding.viewModel = viewModel
        // Sets up the wallet list first, then the click handlers, then the LiveData observers.
        initWalletLinks()
        initActionClickListener()
        initActionListenerLiveData()
    }

    fun initWalletLinks() {
        adapter = WalletLinkAdapter(this, this)
        findViewById<RecyclerView>(R.id.rvWalletLinksInformation).apply {
            layoutManager = LinearLayoutManager(this@TopUpInputMoneyActivity)
            // Inside apply, a bare adapter means the RecyclerView's own property, so the qualified
            // form is needed to assign the activity's field.
            adapter = this@TopUpInputMoneyActivity.adapter
        }
        // When offline, the wallets are not loaded and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            viewModel.loadLinkedWallet(SessionStore.sessionId)
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /*
    * region Listener Actions On Views
    * */
    fun initActionClickListener() {
        // Back To Activity Before
        findViewById<AppCompatImageView>(R.id.ivBackTopUpInputMoney).setOnClickListener {
                onBackButtonClick(this, it)
            }
        val editText = findViewById<AppCompatEditText>(R.id.edtInputCurrency)
        // Every edit goes through the watcher, which is given both the field and the view model.
        editText.addTextChangedListener(TopUpMoneyTextWatcher(editText, viewModel))
        findViewById<AppCompatButton>(R.id.btTransferTopUp).setOnClickListener(object : SafeClickListener() {
                override fun onSafeClick(v: View) {
                    // The amount is validated and submitted only when a connection is available.
                    // The outcome arrives through the error and amount observers below.
                    if (NetworkUtils.isNetworkAvailable(this@TopUpInputMoneyActivity)) {
                        viewModel.checkAmountAndSubmit()
                    } else {
                        Toast.makeText(
                            this@TopUpInputMoneyActivity,
                            this@TopUpInputMoneyActivity.getString(R.string.no_internet_connection),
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
        // Three separate streams feed this screen: error styles the input box, errorMessage shows
        // a toast, and amount triggers navigation.
        viewModel.error.observe(this) {
            updateInputState(this, it)
        }
        viewModel.errorMessage.observe(this) {
            showToast(this, it)
        }
        viewModel.amount.observe(this) {
            navigateToConfirm(this, it)
        }
    }

    /*
    * endregion
    * */
    override fun refresh() {
    }
}
