/*
 * Shows an information bottom sheet built from the fragment_bottom_sheet_drop_off_info layout; its
 * only wired action is the ivDismiss close button. It uses the same BottomSheetDialogOrderTheme as
 * DropOffBottomSheetFragment: getTheme supplies the style, and onCreateDialog passes it into the
 * BottomSheetDialog it builds.
 */
package com.garlano.seller.order.features.view.dropoff

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.seller.order.R

class DropOffBottomSheetIntro : BottomSheetDialogFragment() {

    companion object Factory {
        /**
         * Takes no arguments, so there is nothing to keep in a Bundle for recreation; the fragment
         * is returned as the base BottomSheetDialogFragment type.
         */
        fun newInstance(): BottomSheetDialogFragment {
            return DropOffBottomSheetIntro()
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogOrderTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_bottom_sheet_drop_off_info, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The close icon is the only control the sheet wires, so dismissing it here is the only
        // action it offers.
        view.findViewById<AppCompatImageView>(R.id.ivDismiss).setOnClickListener {
            dismiss()
        }

        initData()
    }

    private fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
