/*
 * A bottom sheet of actions for one selected live session: live, edit, remove, detail, show/hide
 * and stop. ManageLiveActionViewModel reads the arguments and exposes a visibility flag for each
 * action row and the show/hide label. It also turns each tap into an action event. The sheet
 * observes those values, and for each event it calls the matching method on the activity-scoped
 * list view model with the view model's selectedLive, then closes.
 */
package com.garlano.livestreamseller.ui.manage.list.action

import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment
import com.garlano.livestreamseller.ui.manage.list.ManageLiveListViewModel
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ActionProductBottomSheet: BaseBottomSheetFragment<ManageLiveActionViewModel>(
    ManageLiveActionViewModel::class
){
    // Scoped to the host activity so the list screen sees the same instance
    private val sharedViewModel: ManageLiveListViewModel by sharedViewModel()

     override fun getLayoutResId(): Int = R.layout.action_manage_list_live_modal_bottom_sheet


    override fun initData() {

        // Every emitted event goes through handleActionEvent, which dismisses the sheet after
        // routing it.
        viewModel.actionEvent.observe(this) { handleActionEvent(it) }
        viewModel.liveVisible.observe(this) { updateLiveVisibility(it) }
        viewModel.editVisible.observe(this) { updateEditVisibility(it) }
        viewModel.removeVisible.observe(this) { updateRemoveVisibility(it) }
        viewModel.showHideVisible.observe(this) { updateDetailVisibility(it) }
        viewModel.stopVisible.observe(this) { updateStopVisibility(it) }
        viewModel.showHideText.observe(this) { updateShowHideText(it) }
    }

    /**
     * Arguments are loaded before the listeners are bound, and both steps use requireView, so this
     * must run only once the sheet's view exists.
     */
    override fun initViews() {
        bindArguments()
        bindClickListeners()
    }



    private fun bindArguments() {
        viewModel.loadFromBundle(arguments)
    }

    /**
     * A null flag is treated like false and hides the row, and the same rule holds for each of the
     * visibility updaters below.
     */
    private fun updateLiveVisibility(visible: Boolean?) {
        if (visible == true) show(requireView().findViewById(R.id.llLive)) else hide(requireView().findViewById(R.id.llLive))
    }

    private fun updateEditVisibility(visible: Boolean?) {
        if (visible == true) show(requireView().findViewById(R.id.llEdit)) else hide(requireView().findViewById(R.id.llEdit))
    }

    private fun updateRemoveVisibility(visible: Boolean?) {
        if (visible == true) show(requireView().findViewById(R.id.llRemove)) else hide(requireView().findViewById(R.id.llRemove))
    }

    private fun updateDetailVisibility(visible: Boolean?) {
        if (visible == true) show(requireView().findViewById(R.id.llDetail)) else hide(requireView().findViewById(R.id.llDetail))
    }

    private fun updateStopVisibility(visible: Boolean?) {
        if (visible == true) show(requireView().findViewById(R.id.llStop)) else hide(requireView().findViewById(R.id.llStop))
    }

    /**
     * A null resource ID sets the label text to null instead of calling getString.
     */
    private fun updateShowHideText(@StringRes textRes: Int?) {
        requireView().findViewById<TextView>(R.id.tvShowHide).text = textRes?.let { getString(it) }
    }

    private fun bindClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.llLive).setOnClickListener { viewModel.openLive() }
        requireView().findViewById<LinearLayout>(R.id.llEdit).setOnClickListener { viewModel.openEdit() }
        requireView().findViewById<LinearLayout>(R.id.llRemove).setOnClickListener { viewModel.requestRemove() }
        requireView().findViewById<LinearLayout>(R.id.llDetail).setOnClickListener { viewModel.openDetail() }
        // Show/hide is bound on the tvShowHide text view itself, unlike the other actions, which
        // are bound on LinearLayout rows.
        requireView().findViewById<TextView>(R.id.tvShowHide).setOnClickListener { viewModel.toggleShowHide() }
        requireView().findViewById<LinearLayout>(R.id.llStop).setOnClickListener { viewModel.requestStop() }
    }


    private fun handleActionEvent(resource: Resource<*>?) {
        // The event's state is cast to a nullable ManageLiveActionType, so a null resource or null
        // state falls through to the empty else branch.
        when (resource?.state as ManageLiveActionType?) {
            ManageLiveActionType.LIVE -> sharedViewModel.onReplayLive(viewModel.selectedLive)
            ManageLiveActionType.EDIT -> sharedViewModel.onEditLive(viewModel.selectedLive)
            ManageLiveActionType.REMOVE -> sharedViewModel.cancelLive(viewModel.selectedLive)
            ManageLiveActionType.SHOW_HIDE -> sharedViewModel.toggleVisibility(viewModel.selectedLive)
            ManageLiveActionType.DETAIL -> sharedViewModel.onPreviewLive(viewModel.selectedLive)
            ManageLiveActionType.STOP -> sharedViewModel.onDetailLive(viewModel.selectedLive)
            else -> {}
        }
        // Dismissal runs after every event, whether or not it matched an action type.
        dismiss()
    }
}
