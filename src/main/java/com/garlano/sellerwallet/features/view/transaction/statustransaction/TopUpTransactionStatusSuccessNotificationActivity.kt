/*
 * Shows the successful top-up screen. onCreate inflates the data-bound layout and binds the
 * TransactionStatusModelView from the TOP_UP_TRANSACTION_INFORMATION extra to the layout's
 * viewModel variable. It then wires two buttons, one to the wallet balance screen and one to the
 * transaction history. Unlike the failed and withdrawal screens, it does not override
 * onBackPressed, so the back key is not redirected to the wallet balance.
 */
package com.garlano.sellerwallet.features.view.transaction.statustransaction

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.ActivityTopUpTransactionStatusSuccessNotificationBinding
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView

class TopUpTransactionStatusSuccessNotificationActivity : BaseActivity() {
    private lateinit var mActivityTopUpTransactionStatusSuccessNotificationBinding: ActivityTopUpTransactionStatusSuccessNotificationBinding
    private var transactionStatusModelView: TransactionStatusModelView? = null

    fun bindTransactionInformation() {
        transactionStatusModelView = intent.extras?.getParcelable("TOP_UP_TRANSACTION_INFORMATION")
        mActivityTopUpTransactionStatusSuccessNotificationBinding.viewModel = transactionStatusModelView
    }

    fun initActionClickListener() {
        findViewById<AppCompatTextView>(R.id.tvComeBackWalletBalance).setOnClickListener {
            appComponent.openWalletBalance(this, null)
        }

        findViewById<AppCompatTextView>(R.id.tvComeBackTransactionHistory).setOnClickListener {
            appComponent.openTransactionHistory(this, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView comes first so that findViewById in initActionClickListener finds this
        // layout's buttons and the lateinit binding is set before it is used.
        mActivityTopUpTransactionStatusSuccessNotificationBinding = DataBindingUtil.setContentView(this, R.layout.activity_top_up_transaction_status_success_notification)
        mActivityTopUpTransactionStatusSuccessNotificationBinding.lifecycleOwner = this
        bindTransactionInformation()
        initActionClickListener()
    }
}
