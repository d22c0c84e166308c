/*
 * Seller's main screen, where two cards both ask the view model for the device's live-stream
 * status and differ only in the isLiveNow flag. The view model answers through LiveData fields
 * that this activity observes: one names a screen to open, one carries the session data for the
 * stream screen, and two carry error text. A loading value shows or hides a dialog while the
 * request runs. Launch arguments can open the rule screen straight away, without a request.
 */
package com.garlano.livestreamseller.ui.main

import androidx.appcompat.widget.Toolbar
import com.google.android.material.card.MaterialCardView
import com.garlano.core.preference.TrackingIds
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse
import com.garlano.livestreamseller.ui.main.SenLiveMainViewModel.GotoActivity
import com.garlano.livestreamseller.ui.manage.list.ManageListLiveArgs
import com.garlano.livestreamseller.ui.product.ProductArgs
import com.garlano.livestreamseller.ui.rule.RuleNavigator
import com.garlano.livestreamseller.ui.stream.StreamNavigator
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.onDebouncedClick

class SenLiveMainActivity : BaseActivity<SenLiveMainViewModel>(SenLiveMainViewModel::class) {

    /**
     * Parsed once on first use, so the flag comes from the intent that created the activity.
     */
    private val args by lazy { SenLiveMainArgs.parse(intent) }
    override fun getLayoutResId(): Int = R.layout.activity_senlive_main
    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun initViews() {
        viewModel.loading.observe(this) { onRuleCheckResult(it) }
        viewModel.errorMessage.observe(this, ::showErrorMessage)
        viewModel.messageResId.observe(this, ::showErrorResId)
        viewModel.gotoActivity.observe(this, ::handleGotoActivity)
        viewModel.liveStreamStatus.observe(this, ::handleLiveStreamStatus)
    }

    override fun initListeners() {
        initButtons()
        gotoRuleIfRequested()
    }

    private fun gotoRuleIfRequested() {
        if (args.gotoRuleActivity) gotoRule()
    }

    private fun gotoManageLive() {
        ManageListLiveArgs().start(this)
    }

    private fun gotoProduct() {
        ProductArgs().start(this)
    }

    private fun gotoRule() {
        RuleNavigator().start(this)
    }

    private fun initButtons() {
        // Going live and managing live send the same request with the same device id; the flag
        // only changes which screen opens when the status code is 1.
        findViewById<MaterialCardView>(R.id.cvLiveNow).onDebouncedClick {
            viewModel.requestLiveStatus(TrackingIds.getDeviceUuid(this), isLiveNow = true)
        }
        findViewById<MaterialCardView>(R.id.cvManageLive).onDebouncedClick {
            viewModel.requestLiveStatus(TrackingIds.getDeviceUuid(this), isLiveNow = false)
        }
    }

    private fun onRuleCheckResult(result: Resource<Boolean>?) {
        // Only a resource whose data is true shows the dialog, so a null resource or null data
        // dismisses it.
        if (result?.data == true) showLoadingDialog()
        else dismissLoadingDialog()
    }

    private fun showErrorMessage(message: String?) {
        showMessage(message)
    }

    private fun showErrorResId(resId: Int?) {
        // A null id is ignored, so a cleared value shows no message.
        resId?.let {
            showMessage(getString(resId))
        }
    }

    private fun handleGotoActivity(gotoActivity: GotoActivity?) {
        when (gotoActivity) {
            GotoActivity.RuleActivity -> gotoRule()
            GotoActivity.ProductActivity -> gotoProduct()
            GotoActivity.ManageLiveActivity -> gotoManageLive()
            // Null is a no-op, so an unset value opens nothing.
            null -> Unit
        }
    }

    private fun handleLiveStreamStatus(data: SellingInfoResponse.Data?) {
        data?.let {
            // A null session or product list gives an empty ArrayList, while the session itself is
            // passed on as it is, even when null.
            StreamNavigator(data.lastSession, ArrayList(data.lastSession?.productList.orEmpty())).start(this)
        }
    }
}
