/*
 * Shows the failed top-up screen. onCreate inflates the data-bound layout and reads the
 * TransactionStatusModelView stored under the TOP_UP_TRANSACTION_INFORMATION extra into the
 * layout's model variable. It then wires the return button. Both that button and the back key lead
 * to the wallet balance screen through appComponent.
 */
package com.garlano.sellerwallet.features.view.transaction.statustransaction

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.ActivityTransactionStatusFailedNotificationBinding
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView

class TopUpTransactionStatusFailedNotificationActivity : BaseActivity() {
    private lateinit var mActivityTransactionStatusFailedNotificationBinding: ActivityTransactionStatusFailedNotificationBinding
    private var transactionStatusModelView: TransactionStatusModelView? = null

    fun bindTransactionInformation() {
        // If the extras or the key are missing, the safe call yields null and the layout is bound
        // to null.
        transactionStatusModelView = intent.extras?.getParcelable("TOP_UP_TRANSACTION_INFORMATION")
        mActivityTransactionStatusFailedNotificationBinding.model = transactionStatusModelView
    }

    fun initActionClickListener() {
        findViewById<AppCompatTextView>(R.id.tvComeBackWalletBalance).setOnClickListener {
            appComponent.openWalletBalance(this, null)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        appComponent.openWalletBalance(this, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before bindTransactionInformation runs, because reading the
        // lateinit field earlier throws.
        mActivityTransactionStatusFailedNotificationBinding = DataBindingUtil.setContentView(this, R.layout.activity_transaction_status_failed_notification)
        mActivityTransactionStatusFailedNotificationBinding.lifecycleOwner = this
        bindTransactionInformation()
        initActionClickListener()
    }
}
