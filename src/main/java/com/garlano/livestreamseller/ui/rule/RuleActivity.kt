/*
 * Screen that shows the live-stream rules and lets the seller join. initListeners wires the apply
 * button and starts the seller fetch with the device UUID. initViews observes the view model's
 * rule, response, error and join-status LiveData. Rule text is rendered as markdown. An
 * unsuccessful response or an error opens a dialog whose confirm closes the screen. A successful
 * join closes this screen and opens the live-stream management list.
 */
package com.garlano.livestreamseller.ui.rule

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.garlano.core.preference.TrackingIds
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.data.entity.response.ResultWrapper
import com.garlano.livestreamseller.ui.manage.list.ManageListLiveArgs
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.DialogListener
import com.garlano.livestreamseller.util.Resource
import kotlinx.android.synthetic.main.activity_rule.*

class RuleActivity : BaseActivity<RuleViewModel>(RuleViewModel::class) {
    override fun getLayoutResId(): Int = R.layout.activity_rule
    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    // Each dialog gets a new callback that dismisses the dialog before finishing, so both failure
    // paths leave the screen.
    private fun createFinishCallback(): DialogListener = object : DialogCallback() {
        override fun onConfirm() {
            dismissMessageDialog()
            finish()
        }
    }

    private fun onRuleLoaded(result: ResultWrapper?) {
        // A null result or a missing body passes null to the markdown view.
        ruleView.setMarkDownText(result?.data?.body)
    }

    private fun showMessageDialog(resource: Resource<BaseResponse>?) {
        val response = resource?.getContent()
        showDialog(response?.message, callback = createFinishCallback())
    }

    private fun showErrorDialog(resource: Resource<Throwable>?) {
        val error = resource?.getContent()
        showDialog(error?.message, callback = createFinishCallback())
    }

    private fun onJoinSuccess(joined: Boolean?) {
        // Only a non-null value navigates, and the view model only ever posts true. finish() only
        // schedules closing, so this activity can still start the next screen.
        joined?.also {
            finish()
            val navigator = ManageListLiveArgs()
            navigator.start(this)
        }
    }

    private fun requestSeller() {
        viewModel.fetchSeller(TrackingIds.getDeviceUuid(this))
    }

    private fun bindApplyButton() {
        btnApplySelected.setOnClickListener { onApplyClicked(it) }
    }

    private fun onApplyClicked(view: View) {
        viewModel.joinLiveStream()
    }

    override fun initListeners() {
        bindApplyButton()
        requestSeller()
    }

    override fun initViews() {
        viewModel.run {
            rule.observe(this@RuleActivity, Observer(this@RuleActivity::onRuleLoaded))
            response.observe(this@RuleActivity, Observer(this@RuleActivity::showMessageDialog))
            error.observe(this@RuleActivity, Observer(this@RuleActivity::showErrorDialog))
            joinStatusLiveData.observe(this@RuleActivity, Observer(this@RuleActivity::onJoinSuccess))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset on each resume so the button is usable and labelled again when the user returns.
        btnApplySelected.isEnabled = true
        btnApplySelected.text = getString(R.string.s_text_join_live_stream)
        // Records a screen view with the senliveMain screen name every time the screen resumes.
        TrackingUtils.getInstance(this)?.trackScreen(TrackingTool.ScreenNames.senliveMain, javaClass.name)
    }
}
