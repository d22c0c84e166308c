/*
 * Bottom sheet that offers choosing a gallery image, choosing a file, or cancelling. A remove
 * option is added only when the "isedit" argument is true. Each choice except cancel calls the
 * matching FileChoiceListener method and then dismisses the sheet. If no listener was set through
 * setListener, the choices only dismiss the sheet. The layout is inflated in onCreateView, and the
 * views are bound and wired in onViewCreated.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.seller.sku.R

class BottomChooseFileFragment1 : BottomSheetDialogFragment() {
    private var chooseGalleryView: TextView? = null
    private var chooseFileView: TextView? = null
    private var removeView: TextView? = null
    private var cancelView: TextView? = null
    private var listener: FileChoiceListener? = null
    /**
     * Set from the "isedit" argument in onViewCreated and defaults to false when there are no
     * arguments.
     */
    private var isEdit = false

    private fun onRemoveClick(view: android.view.View) {
        listener?.onRemove()
        dismiss()

    }

    private fun onCancelClick(view: android.view.View) {
        this.dismiss()
    }

    private fun onChooseFileClick(view: android.view.View) {
        listener?.onChooseFile()
        dismiss()
    }

    private fun onChooseGalleryClick(view: android.view.View) {
        listener?.onChooseImage()
        dismiss()
    }

    fun setListener(listener: FileChoiceListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_choose_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isEdit = arguments?.getBoolean("isedit") ?: false
        cancelView = view.findViewById(R.id.bottom_tvCancel)
        chooseGalleryView = view.findViewById(R.id.bottom_tvChooseGallery)
        chooseFileView = view.findViewById(R.id.bottom_tvChooseFile)
        removeView = view.findViewById(R.id.bottom_tvRemove)
        // Outside edit mode the remove view is hidden and gets no click listener, so onRemove can
        // only fire in edit mode.
        if (isEdit) {
            removeView?.visibility = android.view.View.VISIBLE
            removeView?.setOnClickListener { onRemoveClick(it) }
        } else {
            removeView?.visibility = android.view.View.GONE
        }

        cancelView?.setOnClickListener { onCancelClick(it) }
        chooseGalleryView?.setOnClickListener { onChooseGalleryClick(it) }
        chooseFileView?.setOnClickListener { onChooseFileClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callback for the sheet's choices. Each method is called just before the sheet dismisses
     * itself.
     */
    interface FileChoiceListener {
        fun onChooseFile()
        fun onChooseImage()
        fun onRemove()
    }
}
