/*
 * Shows a full-screen, title-less dialog that confirms a group of orders and turns the accept tap
 * into one callback. The init block sets up the window and content, wires the buttons in
 * initViews, and then sets the checkbox from allowCheck. Accept reads that checkbox, calls
 * dialogCallBack, hides the keyboard and dismisses, while cancel only hides the keyboard and
 * dismisses. The dialog is its own dismiss listener, so the keyboard is also hidden when it closes
 * another way, such as a back press.
 */
package com.garlano.seller.order.features.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import com.garlano.seller.core.helper.KeyboardUtils2
import com.garlano.seller.baseui.view.common.SCheckBox
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.order.R

/**
 * Asks the seller to confirm a batch of orderCount orders. On accept, it reports the checkbox
 * state together with declarePrice through dialogCallBack.
 */
class ConfirmGroupOrderDialog(private val activity: Activity, private val orderCount: Int, allowCheck: Boolean,
                              private val declarePrice: Boolean, private val dialogCallBack: OptionChangeListener)
        : Dialog(activity), DialogInterface.OnDismissListener {
    init {
        // The window feature has to be requested before setContentView, because Android throws if
        // it is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm_group_order)

        // The transparent background and MATCH_PARENT size let the layout fill the screen and draw
        // its own background instead of the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        initViews()

        this.setOnDismissListener(this)
        // Runs after initViews, but the box is only read when accept is tapped, so the seller can
        // still change the preset value.
        findViewById<SCheckBox>(R.id.cbAllowCheck)?.isChecked = allowCheck
    }

    private fun initViews() {
        // The message embeds orderCount directly, so for 3 orders the text states 3.
        findViewById<STextView>(R.id.tvDialogContent)?.
                setText("Bạn đang xác nhận $orderCount đơn hàng. Vui lòng " +
                        "đảm bảo còn hàng, tránh trường hợp xác nhận " +
                        "nhưng không giao sẽ ảnh hưởng tới chỉ số đánh giá Shop.")
        findViewById<Button>(R.id.btnAccept)?.setOnClickListener {
            // If the layout has no cbAllowCheck, the callback is skipped but the dialog still
            // closes; declarePrice is passed through unchanged.
            findViewById<SCheckBox>(R.id.cbAllowCheck)?.let {
                dialogCallBack?.onOptionsChanged(it.isChecked, declarePrice)
            }

            KeyboardUtils2.hideSoftKeyboard(activity)
            dismiss()
        }

        findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
            KeyboardUtils2.hideSoftKeyboard(activity)
            dismiss()
        }
    }

    /**
     * Runs on every close path, including taps on the two buttons, so the keyboard is hidden even
     * when neither button was used.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        KeyboardUtils2.hideSoftKeyboard(activity)
        dismiss()
    }
}
