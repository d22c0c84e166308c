/*
 * Shows a chat action sheet for one selected user and runs the block flow. The factory packs the
 * user's details into a Bundle, and initViews hands them to ChatActionViewModel and wires the two
 * rows. Tapping block closes the sheet and opens a confirm dialog. Confirming calls blockUser on
 * the view model, and its result comes back through blockedUserId to the registered
 * ChatActionListener.
 */
package com.garlano.livestreamseller.ui.preview.fragment.chat.action

import android.os.Bundle
import androidx.lifecycle.Observer
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.MaterialDialogHelper
import com.garlano.livestreamseller.util.extension.setSafeClickListener
import kotlinx.android.synthetic.main.chat_modal_bottom_sheet.*

class ChatActionBottomSheet : BaseBottomSheetFragment<ChatActionViewModel>(ChatActionViewModel::class) {

    // Set through setChatActionListener. The blockedUserId observer reads it, and skips the
    // callback while it is unset.
    private lateinit var chatActionListener: ChatActionListener

    override fun getLayoutResId(): Int {
        return R.layout.chat_modal_bottom_sheet
    }

    override fun initViews() {
        // Arguments must be read before any tap, because the confirm dialog's message uses
        // viewModel.userName, which is set here.
        bindArguments()
        initActions()
    }


    override fun initData() {
        viewModel.blockEvent.observe(this, Observer {
        })

        // Unlike observe, observeForever keeps delivering after the sheet is dismissed; an
        // observer bound to the sheet's lifecycle would miss the block result.
        viewModel.blockedUserId.observeForever(Observer {
            // Called only after the view model confirms at least one user was added to the block
            // list, which comes after the sheet has closed.
            if (::chatActionListener.isInitialized) chatActionListener.onUserBlocked(userId = it?.data)
        })
    }

    private fun bindArguments() {
        viewModel.readArguments(arguments)
    }

    private fun initActions() {
        llBlock?.setSafeClickListener {
            // The sheet closes first, and the confirm dialog then opens on its own, built from the
            // fragment context.
            dismiss()
            openBlockDialog()
        }
        llCancel?.setSafeClickListener { dismiss() }
    }

    private fun openBlockDialog() {
        // Without a context, no dialog appears and no block request is sent.
        context?.let {
            val dialog = MaterialDialogHelper(it)
            val title = getString(R.string.s_text_title_block_dialog)
            val message = getString(R.string.s_text_content_block_dialog_format, viewModel.userName)
            val textPositiveBtn =  getString(R.string.s_text_block_btn)
            val textNegativeBtn =  getString(R.string.s_text_block_btn_cancel)
            dialog.show(
                message,
                title,
                true,
                BlockConfirmListener(dialog, this@ChatActionBottomSheet),
                textNegativeBtn,
                textPositiveBtn
            )
        }
    }

    // Holds the dialog and the sheet, so the confirm button can close the dialog and start the
    // request through the sheet's view model.
    private class BlockConfirmListener(
        private val dialog: MaterialDialogHelper,
        private val sheet: ChatActionBottomSheet
    ) : DialogCallback() {

        override fun onConfirm() {
            dialog.dismiss()
            sheet.viewModel.blockUser()
        }

        override fun onCancel() {
            dialog.dismiss()
        }
    }


    fun setChatActionListener(iChatAction: ChatActionListener) {
        this.chatActionListener = iChatAction
    }

    companion object Factory {
        /**
         * The keys must match those read in ChatActionViewModel.readArguments. A null position is
         * stored as -1, so newInstance("u1", "Ann", null, null) puts -1 under
         * ARG_POSITION_SELECTED.
         */
        fun newInstance(userId: String?, userName : String?, message: String?, position: Int?) = ChatActionBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("ARG_USER_ID_SELECTED", userId)
                    putString("ARG_USER_NAME_SELECTED", userName)
                    putString("ARG_USER_MESSAGE_SELECTED", message)
                    putInt("ARG_POSITION_SELECTED", position ?: -1)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
