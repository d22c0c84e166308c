/*
 * Screen that lists wallet links. onCreate inflates the data-bound layout, hands it the injected
 * WalletLinkedListViewModel and wires the RecyclerView, back button and pull-to-refresh. Loading
 * is started only when a network is available, both on first creation and on each refresh;
 * otherwise a toast is shown and nothing is requested. The bound view model, not this activity,
 * supplies the list data to the adapter.
 */
package com.garlano.sellerwallet.features.view.wallet.walletlinkedlist

import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.util2.NetworkUtils
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.base.BaseActivity
import com.garlano.sellerwallet.databinding.ActivityWalletLinksBinding
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.adapter.WalletLinksAdapter
import com.garlano.sellerwallet.walletlinkedlist.WalletLinkedListViewModel
import kotlinx.android.synthetic.main.activity_wallet_links.*
import org.koin.android.ext.android.inject

class WalletLinksActivity : BaseActivity() {

    private val viewModel: WalletLinkedListViewModel by inject()

    private var walletLinksAdapter: WalletLinksAdapter? = null

    private lateinit var mActivityWalletLinksBinding: ActivityWalletLinksBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityWalletLinksBinding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_links)
        // The binding observes LiveData in the view model only while a lifecycle owner is set, so
        // this must come before the view model is assigned and used.
        mActivityWalletLinksBinding.lifecycleOwner = this
        mActivityWalletLinksBinding.viewModel = viewModel
        setupRecyclerView()
        initActionClickListener()
        initActionListenerLiveData()
    }

    /**
     * The adapter is attached here in onCreate so that a walletLinkList binding on this list finds
     * a WalletLinksAdapter to cast.
     */
    fun setupRecyclerView() {
        walletLinksAdapter = WalletLinksAdapter(this)
        rvWalletLinks.layoutManager = LinearLayoutManager(this)
        rvWalletLinks.adapter = walletLinksAdapter

        if (NetworkUtils.isNetworkAvailable(this)) {
            // The session id comes from the shared SessionStore at the moment of the call, not
            // from saved state.
            viewModel.loadWalletLinks(SessionStore.sessionId)
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }

    fun initActionClickListener() {
        ivBackWalletLinks.setOnClickListener {
            onBackPressed()
        }

        srlWalletBalance.setOnRefreshListener {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Each refresh issues a new load with the current session id.
                viewModel.loadWalletLinks(SessionStore.sessionId)
            } else {
                // No request is made here, so the loading state is reset at once.
                viewModel.setLoading(false)
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
            }
        }
    }

    fun initActionListenerLiveData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is reported each time it returns to the foreground.
        setTrackingScreen(TrackingTool.ScreenNames.evrevexWalletMain, WalletLinksActivity::class.java.name)
    }
}
