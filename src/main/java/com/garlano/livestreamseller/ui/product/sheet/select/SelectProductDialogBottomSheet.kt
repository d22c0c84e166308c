/*
 * Shows the select-product list layout as a bottom sheet backed by SelectProductViewModel; view
 * setup runs the listener setup before the action setup.
 */
package com.garlano.livestreamseller.ui.product.sheet.select

import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment

class SelectProductDialogBottomSheet :
    BaseBottomSheetFragment<SelectProductViewModel>(SelectProductViewModel::class) {

    override fun initViews() {
        setupListeners()
        setupActions()
    }

    private fun setupActions() {

    }

    override fun initData() {

    }

    private fun setupListeners() {

    }

    override fun getLayoutResId() = R.layout.bottom_sheet_select_product_list
}
