/*
 * Shows the successful withdrawal screen in the same order as the top-up screens. onCreate
 * inflates the data-bound layout, makes the activity its lifecycle owner and binds the
 * TransactionStatusModelView from the WITH_DRAW_TRANSACTION_INFORMATION extra to the
 * transactionStatus variable. It then wires buttons to the wallet balance and transaction history
 * screens. The back key also leads to the wallet balance.
 */
package com.garlano.sellerwallet.features.view.transaction.statustransaction

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.ActivityWithDrawTransactionStatusSuccessNotificationBinding
import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView

class WithDrawTransactionStatusSuccessNotificationActivity : BaseActivity() {
    private lateinit var mActivityWithDrawTransactionStatusSuccessNotificationBinding: ActivityWithDrawTransactionStatusSuccessNotificationBinding
    private var transactionStatusModelView: TransactionStatusModelView? = null

    fun bindTransactionInformation() {
        // The sender must use this exact key. A missing key or missing extras leaves the bound
        // value null.
        transactionStatusModelView = intent.extras?.getParcelable("WITH_DRAW_TRANSACTION_INFORMATION")
        mActivityWithDrawTransactionStatusSuccessNotificationBinding.transactionStatus = transactionStatusModelView
    }

    fun initActionClickListener() {
        findViewById<AppCompatTextView>(R.id.tvComeBackWalletBalance).setOnClickListener {
            appComponent.openWalletBalance(this, null)
        }

        findViewById<AppCompatTextView>(R.id.tvComeBackTransactionHistory).setOnClickListener {
            appComponent.openTransactionHistory(this, null)
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then the wallet balance screen is opened with null
        // as the second argument.
        super.onBackPressed()
        appComponent.openWalletBalance(this, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityWithDrawTransactionStatusSuccessNotificationBinding = DataBindingUtil.setContentView(this, R.layout.activity_with_draw_transaction_status_success_notification)
        mActivityWithDrawTransactionStatusSuccessNotificationBinding.lifecycleOwner = this
        bindTransactionInformation()
        initActionClickListener()
    }
}
