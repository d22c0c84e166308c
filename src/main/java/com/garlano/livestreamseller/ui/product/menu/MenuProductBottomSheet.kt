/*
 * Shows a bottom sheet with pin and remove actions for one product at a list position. newInstance
 * packs the product and position into arguments, and initViews hands them to MenuProductViewModel.
 * The view model may switch the title and turns taps into one-shot events. onEventChanged forwards
 * the stored position to the host activity's ProductViewModel and then closes the sheet. Because
 * the result goes to the activity's model and not to this fragment, it outlives the dismiss that
 * follows straight after.
 */
package com.garlano.livestreamseller.ui.product.menu

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.ui.product.ProductViewModel
import com.garlano.livestreamseller.util.Resource
import kotlinx.android.synthetic.main.menu_modal_bottom_sheet.*

class MenuProductBottomSheet :
    BaseBottomSheetFragment<MenuProductViewModel>(MenuProductViewModel::class) {

    /**
     * The host activity's own product model (the preview screen's LiveStreamPreviewViewModel, or
     * ProductActivity's ProductViewModel), so pin and remove requests reach the host screen even
     * though this sheet is dismissed right after.
     */
    private val previewViewModel: ProductViewModel by lazy { (requireActivity() as BaseActivity<*>).viewModel as ProductViewModel }
    override fun getLayoutResId(): Int = R.layout.menu_modal_bottom_sheet

    override fun initViews() {
        loadArguments()
        setupClickListeners()
    }

    override fun initData() {
        viewModel.getEventLiveData().observe(this, Observer(::onEventChanged))
        viewModel.getTitleLiveData().observe(this, Observer(::onTitleChanged))
    }

    // The let branch returns Unit and is never null, so the run branch runs only when the sheet
    // has no arguments. Passing null leaves the view model with no product, so neither tap will
    // emit an event.
    private fun loadArguments() {
        // Retrieve arguments at the start of the Bottom Sheet
        arguments?.let { bundle ->
            viewModel.loadArguments(bundle)
        } ?: run {
            viewModel.loadArguments(null)
        }
    }

    // The sheet dismisses on every emission, including a null resource or data that is neither PIN
    // nor REMOVE. Either action therefore closes the sheet after a single tap.
    private fun onEventChanged(event: Resource<EventType>?) {
        val data = event?.data
        when (data) {
            EventType.PIN -> previewViewModel.onPinProduct(viewModel.getPosition())
            EventType.REMOVE -> previewViewModel.setPinnedCount(viewModel.getPosition())
            else -> Unit
        }
        dismiss()
    }

    // The view model emits a title only for a product that is already pinned. A null title leaves
    // both views unchanged.
    private fun onTitleChanged(title: Int?) = title?.let {
        tvTitlePin.text = getString(it)
        tvSubTitlePin.visibility = View.GONE
    }

    private fun setupClickListeners() {
        llPin.setOnClickListener(::onPinClicked)
        llRemove.setOnClickListener(::onRemoveClicked)
    }

    private fun onPinClicked(v: View) {
        viewModel.onPinClicked()
    }

    private fun onRemoveClicked(v: View) {
        viewModel.onRemoveClicked()
    }

    companion object {
        /**
         * A null position is stored as -1, so getPosition later yields -1 and not null. A null
         * product is stored as given, and the view model then ignores both taps.
         */
        fun newInstance(product: Product?, productPosition: Int?): MenuProductBottomSheet {
            val bottomSheetDialogFragment = MenuProductBottomSheet()
            val args = Bundle()
            args.putParcelable("ARG_PRODUCT_SELECTED", product)
            args.putInt("ARG_POSITION_SELECTED", productPosition ?: -1)
            bottomSheetDialogFragment.arguments = args
            return bottomSheetDialogFragment
        }
    }

}
