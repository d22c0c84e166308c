/*
 * A bottom sheet that offers two ways to create a live session, scheduling one or going live now,
 * plus a close button. Its own view model holds only the live-now button's visibility, which is
 * read from the fragment arguments and observed here. Each button tap closes the sheet and passes
 * the choice to the list view model shared through the activity.
 */
package com.garlano.livestreamseller.ui.manage.list.action

import android.view.View
import com.google.android.material.button.MaterialButton
import com.garlano.core.preference.TrackingIds
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment
import com.garlano.livestreamseller.ui.manage.list.ManageLiveListViewModel
import com.garlano.livestreamseller.util.extension.setOnClick
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ActionCreateLiveBottomSheet: BaseBottomSheetFragment<ActionCreateLiveViewModel>(
    ActionCreateLiveViewModel::class
){
    // Scoped to the host activity so the list screen sees the same instance
    private val sharedViewModel: ManageLiveListViewModel by sharedViewModel()

      override fun getLayoutResId(): Int = R.layout.action_create_live_modal_bottom_sheet


    override fun initData() {
        // Only false hides the live-now button; null (no arguments) keeps it shown.
        viewModel.showLiveNow.observe(this) {
            view?.findViewById<MaterialButton?>(R.id.btnLiveNow)?.visibility = if (it == false) View.GONE else View.VISIBLE
        }
    }

    override fun initViews() {
        bindArguments()
        setupButtons()
    }

    private fun bindArguments() {
        viewModel.applyArguments(arguments)
    }

    private fun setupButtons() {
        view?.findViewById<MaterialButton?>(R.id.btnClose)?.setOnClick { dismiss() }

        // The sheet does no scheduling itself: it closes and sets canCreateSchedule to true on the
        // shared view model, for the list side to observe.
        view?.findViewById<MaterialButton?>(R.id.btnCreateLiveSchedule)?.setOnClick {
            dismiss()
            sharedViewModel.canCreateSchedule.value = true
        }

        view?.findViewById<MaterialButton?>(R.id.btnLiveNow)?.setOnClick {
            dismiss()
            // The tracking ID is read from the fragment's context at click time and passed
            // straight into startLive on the shared view model.
            sharedViewModel.startLive(TrackingIds.getAppsFlyerId(context))
        }
    }
}
