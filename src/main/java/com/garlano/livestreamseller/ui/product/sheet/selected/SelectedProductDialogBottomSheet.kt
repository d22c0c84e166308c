/*
 * Shows the selected-product list in a bottom sheet that opens at its content's height and stays
 * in the collapsed state. On start, the sheet's peek height is set to the measured height of the
 * root layout, and any drag is sent back to collapsed. The sheet's parent is made transparent, and
 * the close button dismisses the dialog.
 */
package com.garlano.livestreamseller.ui.product.sheet.selected

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment
import com.garlano.livestreamseller.util.extension.setOnClick

class SelectedProductDialogBottomSheet :
    BaseBottomSheetFragment<SelectedProductViewModel>(
        SelectedProductViewModel::class
    ) {

    override fun getLayoutResId() = R.layout.bottom_sheet_selected_product_list

    override fun initViews() {
        val outSize = resources.displayMetrics
        setupListeners()
        setupCloseButton()
    }

    override fun initData() {}

    private fun setupListeners() {
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            var bottomSheet:View? = dialog.findViewById(R.id.design_bottom_sheet)
            // Lets the sheet container take its content's height rather than a fixed height.
            bottomSheet?.layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT

            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            val rootLayout = getContentView()?.findViewById<View>(R.id.root_layout) as LinearLayout
            // The peek height can only be read after layout, so it is taken from the first global
            // layout pass.
            rootLayout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                @SuppressLint("NewApi")
                override fun onGlobalLayout() {
                    try {
                        // The listener is removed first so it runs only once.
                        rootLayout.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        behavior.peekHeight=rootLayout.height
                        view?.requestLayout()
                    }catch (e:Exception){

                    }
                }
            })
            // Every drag is turned back into the collapsed state, which is the peek height set
            // above, so the user cannot move the sheet by hand.
            behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setupCloseButton() {
        // If view is still null at this point, no click handler is attached.
        view?.findViewById<MaterialButton>(R.id.btnClose)?.setOnClick {
            dismiss()
        }
    }

}
