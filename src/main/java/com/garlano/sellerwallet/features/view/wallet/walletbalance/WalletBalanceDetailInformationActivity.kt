/*
 * Shows the balance detail handed over by the wallet balance screen, binding it straight into the
 * layout. onCreate reads the parcelable from the intent extras, tints the status bar black and
 * wires the back button.
 */
package com.garlano.sellerwallet.features.view.wallet.walletbalance

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.ActivityWalletInfoBinding
import com.garlano.sellerwallet.util2.SafeClickListener

class WalletBalanceDetailInformationActivity : BaseActivity() {

    private lateinit var mActivityWalletInfoBinding: ActivityWalletInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityWalletInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_info)
        mActivityWalletInfoBinding.lifecycleOwner = this
        // Missing extras or a missing key leave modelView null, and the layout is bound with no
        // detail.
        mActivityWalletInfoBinding.modelView=intent.extras?.getParcelable(WalletBalanceActivity.DETAIL_BUNDLE)
        setupStatusBar()
        initActionClickListener()
    }

    @Suppress("DEPRECATION")
    fun setupStatusBar() {
        // Window.statusBarColor only exists from Lollipop, so the check keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        }
    }

    fun initActionClickListener() {
        findViewById<AppCompatImageView>(R.id.ivBackWalletInfo).setOnClickListener(object : SafeClickListener() {
            override fun onSafeClick(v: View) {
                onBackPressed()
            }
        })
    }

}
