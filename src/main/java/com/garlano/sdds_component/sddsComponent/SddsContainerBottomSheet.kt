/*
 * Minimal bottom sheet fragment base that only applies BottomSheetDialogTheme to a
 * BottomSheetDialog; the content is left to subclasses.
 */
package com.garlano.sdds_component.sddsComponent

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.sdds_component.R

open class SddsContainerBottomSheet: BottomSheetDialogFragment() {

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if the fragment has no context when the dialog is created.
        return context?.let { BottomSheetDialog(it, theme) }!!
    }
}
