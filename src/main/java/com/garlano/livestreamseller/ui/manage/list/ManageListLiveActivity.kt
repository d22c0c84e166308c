/*
 * Lists the seller's managed lives in a ManageLiveAdapter fed by ManageLiveListViewModel's
 * LiveData. A refresh replaces the rows, a new page is appended, and the load-more and end events
 * drive the adapter's paging footer. Tapping a row starts that live. The action button opens an
 * action sheet with the live passed as a Parcelable argument, and a successful action triggers a
 * full refresh. initListeners requests the first refresh, and its results reach the list only
 * through the observers that initViews registers.
 */
package com.garlano.livestreamseller.ui.manage.list

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.garlano.core.preference.TrackingIds
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.ui.manage.create.CreateLiveScheduleArgs
import com.garlano.livestreamseller.ui.manage.list.action.ActionCreateLiveBottomSheet
import com.garlano.livestreamseller.ui.manage.list.action.ActionProductBottomSheet
import com.garlano.livestreamseller.ui.product.ProductArgs
import com.garlano.livestreamseller.ui.rule.RuleNavigator
import com.garlano.livestreamseller.util.Resource

/**
 * The seller's lives, newest first, ten a page: each row's action button opens its action sheet,
 * and the create button offers to schedule a live or go live now.
 */
class ManageListLiveActivity : BaseActivity<ManageLiveListViewModel>(ManageLiveListViewModel::class) {

    /**
     * Read lazily on first use, in initListeners.
     */
    private val args by lazy { ManageListLiveArgs.fromIntent(intent) }
    private var adapter: ManageLiveAdapter? = null

    override fun getLayoutResId(): Int = R.layout.activity_manage_list_live

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun initViews() {
        // The adapter starts empty. Rows arrive only through the observers below.
        adapter = ManageLiveAdapter(arrayListOf()).also { adapter ->
            adapter.setOnItemChildClickListener { _, _, position -> openActions(adapter.getItem(position)) }
            adapter.setOnItemClickListener { _, _, position ->
                adapter.getItem(position)?.let { viewModel.startLive(TrackingIds.getAppsFlyerId(this), it) }
            }
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
            // The adapter calls loadLives when the list is scrolled to its end. The loadMoreEvent
            // and endReachedEvent observers then close or end its footer.
            adapter.setOnLoadMoreListener({ viewModel.loadLives() }, recyclerView)
        }
        // A refresh replaces every row with a mutable copy of the new list.
        viewModel.refreshedLives.observe(this, Observer { adapter?.setNewData(it.toMutableList()) })
        viewModel.appendedLives.observe(this, Observer { adapter?.addData(it) })
        viewModel.loadMoreEvent.observe(this, Observer { adapter?.loadMoreComplete() })
        viewModel.endReachedEvent.observe(this, Observer { adapter?.loadMoreEnd() })
        // Any value other than true, including null, dismisses the loading dialog.
        viewModel.showLoading.observe(this, Observer { if (it == true) showLoadingDialog() else dismissLoadingDialog() })
        viewModel.canCreateSchedule.observe(this, Observer {
            // Only true opens the schedule screen. False does nothing here.
            if (it == true) CreateLiveScheduleArgs().start(this)
        })
        viewModel.liveToOpen.observe(this, Observer { ProductArgs(manageLive = it, fromManageLive = true).start(this) })
        // After a successful action the list reloads from the start, so the changed live shows its
        // new state.
        viewModel.actionSuccess.observe(this, Observer { if (it == true) viewModel.refresh() })
        viewModel.getCode().observe(this, Observer { res: Resource<Int>? ->
            res?.getContentIfNotHandled()?.let { showMessageDialog(getString(it)) }
        })
        viewModel.message.observe(this, Observer { res: Resource<String>? ->
            res?.getContentIfNotHandled()?.let { showMessageDialog(it) }
        })
    }

    override fun initListeners() {
        findViewById<MaterialButton>(R.id.btnCreateLive).setOnClickListener {
            ActionCreateLiveBottomSheet().show(supportFragmentManager, ActionCreateLiveBottomSheet::class.java.name)
        }
        // When the intent asks for the rule screen, it opens on top while the list still loads
        // beneath it.
        if (args.gotoRuleActivity) RuleNavigator().start(this)
        viewModel.refresh()
    }

    private fun openActions(live: ManageLive?) {
        // A null live opens no sheet.
        live ?: return
        ActionProductBottomSheet().apply {
            // The action sheet reads the live under this key.
            arguments = Bundle().apply { putParcelable("ARG_PRODUCT_SELECTED", live) }
        }.show(supportFragmentManager, ActionProductBottomSheet::class.java.name)
    }
}
