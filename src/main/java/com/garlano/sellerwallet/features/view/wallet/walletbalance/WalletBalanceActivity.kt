/*
 * Shows the seller's wallet balance through an injected view model and refreshes it on every
 * resume and on swipe-to-refresh. onCreate binds the layout, subscribes to three LiveData streams,
 * then wires the click handlers. The detail observer caches the latest balance detail in
 * detailBundle and availableBalance, and the info and withdraw handlers later pass these on to
 * other screens. Without a network, a load only clears the loading state and shows a toast. When
 * the lock stream reports true, the withdraw row is disabled and a lock dialog is shown.
 */
package com.garlano.sellerwallet.features.view.wallet.walletbalance

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlano.core.util2.NetworkUtils
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.ActivityWalletBalanceBinding
import com.garlano.sellerwallet.features.view.dialog.MessageNotificationAccountLockDialogFragment
import com.garlano.sellerwallet.features.view.wallet.walletbalance.modelview.WalletBalanceDetailInformationModelView
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orFalse
import com.garlano.sellerwallet.util2.SafeClickListener
import com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel
import org.koin.android.ext.android.inject

class WalletBalanceActivity : BaseActivity() {

    private val viewModel: WalletBalanceViewModel by inject()

    private lateinit var mActivityWalletBalanceBinding: ActivityWalletBalanceBinding

    /**
     * Kept for the activity's lifetime and overwritten on each detail change, so the info screen
     * always opens with the latest detail, or with an empty bundle if no detail has arrived yet.
     */
    private val detailBundle: Bundle = Bundle()

    /**
     * Stays null until the first detail arrives, so a withdraw tap before then sends null under
     * AVAILABLE_BALANCE.
     */
    private var availableBalance: String? = null

    private val onBackClicked: (view: View) -> Unit = {
        onBackPressed()
    }

    private val refreshBalance: () -> Unit = {
        loadBalance()
    }

    /**
     * A null detail is still stored, replacing any earlier value under DETAIL_BUNDLE.
     */
    private val onBalanceDetailChanged: (value: WalletBalanceDetailInformationModelView?) -> Unit = { value ->
        availableBalance = value?.availableBalance.orEmpty()
        detailBundle.putParcelable(DETAIL_BUNDLE, value)
    }

    /**
     * Null messages produce no toast.
     */
    private val showErrorMessage: (value: String?) -> Unit = { value ->
        value?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
    }

    // A locked account cannot withdraw: grey out the withdraw action and show the lock notice
    private val onAccountLockChanged: (lock: Boolean?) -> Unit = {
        if (it.orFalse()) {
            findViewById<LinearLayout>(R.id.llWithDraw).isEnabled = false
            findViewById<AppCompatTextView>(R.id.tvWithDraw).setTextColor(ContextCompat.getColor(this, R.color.gray200))
            DrawableCompat.setTint(findViewById<AppCompatImageView>(R.id.ivWithDraw).drawable, ContextCompat.getColor(this, R.color.gray500))
            MessageNotificationAccountLockDialogFragment.newInstance().show(supportFragmentManager,
                    MessageNotificationAccountLockDialogFragment::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lifecycle owner must be set before LiveData used in the layout's binding expressions
        // can update the views.
        mActivityWalletBalanceBinding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_balance)
        mActivityWalletBalanceBinding.lifecycleOwner = this
        mActivityWalletBalanceBinding.model = viewModel
        // Observers are attached once per activity instance, and onResume always runs after
        // onCreate, so they are in place before the first load.
        initActionListenerLiveData()
        initActionClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the balance when the user returns from withdraw,
        // top-up or history.
        reload()
    }

    private fun loadBalance() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The request is keyed by the current session id, and its results arrive through the
            // observed streams.
            viewModel.loadWalletBalance(SessionStore.sessionId)
        } else {
            // No request is made to end the loading state, so it is cleared here.
            viewModel.setLoading(false)
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }

    fun reload() {
        loadBalance()
    }

    fun initActionClickListener() {
        findViewById<AppCompatImageView>(R.id.ivBackWalletBalance).setOnClickListener(onBackClicked)
        findViewById<LinearLayout>(R.id.llInfoWallet).setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                appComponent.openWalletBalanceDetail(this@WalletBalanceActivity, detailBundle)
            }
        })
        // Swipe-to-refresh uses the same network check as resume.
        findViewById<SwipeRefreshLayout>(R.id.srlWalletBalance).setOnRefreshListener(refreshBalance)
        findViewById<LinearLayout>(R.id.llWithDraw).setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                val bundle = Bundle()
                // Passes the cached string as it stands, which may be null or stale until the next
                // detail update.
                bundle.putString(AVAILABLE_BALANCE,  availableBalance)
                appComponent.openWithdraw(this@WalletBalanceActivity,  bundle)
            }
        })
        findViewById<LinearLayout>(R.id.llHistory).setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                appComponent.openTransactionHistory(this@WalletBalanceActivity, null)
            }
        })
        findViewById<LinearLayout>(R.id.llRechargeWalletBalance).setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                appComponent.openTopUp(this@WalletBalanceActivity, null)
            }
        })
    }

    fun initActionListenerLiveData() {
        viewModel.detail.observe(this, onBalanceDetailChanged)
        viewModel.errorMessage.observe(this, showErrorMessage)
        viewModel.clockEvent.observe(this, onAccountLockChanged)
    }

    companion object {
        /**
         * This key is shared with WalletBalanceDetailInformationActivity, which reads the detail
         * back under it.
         */
        const val DETAIL_BUNDLE: String = "wallet_balance_detail_information_key"
        const val AVAILABLE_BALANCE: String = "available_balance"
    }
}
