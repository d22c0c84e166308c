/*
 * Shows a help screen for one chat whose single button, after a confirmation dialog, deletes that
 * conversation on the server. onCreate(Bundle) reads the chat id from the arguments and sets the
 * layout, and the no-argument onCreate wires the button and the action bar. Confirming calls
 * onConfirmDelete, which runs onDeleteChatConversation on the notification executor. That method
 * joins the ids into one string and passes it to XmppChat.deleteChat, then reports the outcome
 * through an IChatListingInteractor.IFinished. Only the two delete callbacks of that listener do
 * anything, and both move to the UI thread before touching the router or showing a toast.
 */
package com.renrilor.framework.fragments

import android.os.Bundle
import android.view.View
import com.garlano.sdds_component.sddsComponent.SddsDialogConfirmation02
import com.garlano.sdds_component.sddsComponent.SddsSmallBtnLabel
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.notification.executor.NotificationExecutors
import com.renrilor.R
import com.renrilor.framework.mvp.interactors.IChatListingInteractor
import com.renrilor.model.ChatMessageListing
import com.renrilor.model.ChatStatus
import com.renrilor.view.chat.XmppChat

class ChatDetailSetting : SFragment() {

    /**
     * Created lazily by getSActionBarAdapter, or by onCreate if still unset; whichever runs first
     * builds the instance that is kept.
     */
    private var actionBarAdapter: SActionBarAdapter? = null

    lateinit var  btnBlockConfirm: SddsSmallBtnLabel

    /**
     * Replaced in onCreate(Bundle) by the "chatId" argument, which becomes null when that argument
     * is absent.
     */
    var chatId: String? = ""

    override fun getSActionBarAdapter(): SActionBarAdapter {
        // Built only once, so later calls return the same adapter and back presses always go to
        // the router.
        if (actionBarAdapter == null) actionBarAdapter = object : SActionBarAdapter() {
            override fun backClicked() {
                if (router != null) router.back()
            }
        }
        return (actionBarAdapter ?: null)!!
    }

    override fun onCreate() {
        btnBlockConfirm = findViewById(R.id.btnBlockConfirm) as SddsSmallBtnLabel

        // Sets the button's default text style before the click listener is attached.
        SddsSmallBtnLabel.setTextStyleDefault(btnBlockConfirm, 1);

        btnBlockConfirm.setOnClickListener(View.OnClickListener {
            var dialog = SddsDialogConfirmation02()
            dialog.setTitle(activity?.getString(R.string.chat_help_clear_title))
            dialog.setCancelable(true)
            dialog.setDescription(activity?.getString(R.string.chat_help_clear_message))
            dialog.setCancelText("Để sau")
            dialog.setOkText("Chặn")
            dialog.setClickListener(object : SddsDialogConfirmation02.ConfirmationClickListener {
                override fun okClick() {
                    onConfirmDelete()
                }

                override fun cancelClick() {
                }

            })
            // The dialog is shown with an empty tag.
            childFragmentManager?.let {
                dialog.show(it, "")
            }
        })
        // Sets the title only when this call creates the adapter; an adapter already built by
        // getSActionBarAdapter keeps its own title.
        if (actionBarAdapter == null) {
            actionBarAdapter = object : SActionBarAdapter() {
                override fun backClicked() {
                    if (router != null) router.back()
                }
            }
            actionBarAdapter?.setTitle(getString(R.string.title_chat_help))

        }
    }

    /**
     * A null chatId leaves the list empty, and the delete request is then sent with an empty id
     * string.
     */
    fun onConfirmDelete(){
        var chatIds: ArrayList<String> = ArrayList()
        chatId?.let {
            chatIds.add(it)
        }
        // The request runs on the executor rather than on the UI thread, and its results come back
        // through the listener below.
        NotificationExecutors.getExecutor()
            .execute { onDeleteChatConversation(chatIds, object : IChatListingInteractor.IFinished {
                override fun onGetChatListingSucceed(
                    messageListings: ArrayList<ChatMessageListing>?,
                    cursor: String?
                ) {
                }

                override fun onGetChatListingFailure(
                    error: String?,
                    cursor: String?
                ) {
                }

                override fun onDeleteRecentChatSucceed(chatListIds: ArrayList<String>?) {
                    // If the fragment is no longer attached to an activity, activity is null and
                    // neither the navigation nor the toast happens.
                    activity?.runOnUiThread(Runnable {
                        // Navigation back to the chat listing happens before the success toast is
                        // shown.
                        router.backTo(ChatListingFragment::class.java, true);
                        SToast(activity).makeSuccessView(getString(R.string.alert_delete_history_success))

                    })
                }

                override fun onDeleteRecentChatFailure(reason: String?) {
                    activity?.runOnUiThread(Runnable {
                        SToast(activity).makeFailureView(getString(R.string.alert_delete_history_failed))
                    })
                }

                override fun onGetUserStatusSucceed(chatStatuses: List<ChatStatus>?) {
                }

                override fun onGetUserStatusFailure(error: String?) {
                }

            }) }

    }

    /**
     * Builds a comma-separated list with no trailing comma: ["a","b","c"] becomes "a,b,c", ["a"]
     * becomes "a", and an empty list becomes "".
     */
    private fun onDeleteChatConversation(selectedMessages: ArrayList<String>, finished: IChatListingInteractor.IFinished) {
        var strSelectedMessages = ""
        var count = 0;
        selectedMessages.forEach {
            if (count == selectedMessages.size - 1)
                strSelectedMessages += it
            else
                strSelectedMessages += "$it,"
            count++
        }
        val sendoId = SessionManager.getInstance().sendoId
        XmppChat.getInstance().deleteChat(strSelectedMessages, object : ResultCallback2<Int> {
            override fun onSucceed(response: Int) {
                // Only a response code of 200 counts as success; any other code is reported as a
                // failure with a fixed message.
                if (response == 200) {
                    finished.onDeleteRecentChatSucceed(selectedMessages)
                }
                else {
                    finished.onDeleteRecentChatFailure("Fail to delete recent chat")
                }
            }

            // A transport failure passes its reason string on, while the raw JSON is dropped.
            override fun onFailed(rawJSON: String, reason: String) {
                finished.onDeleteRecentChatFailure(reason)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The getter creates a new LayoutInfo on each access, so this fragment gets its own copy.
        layoutInfo = ChatDetailSetting.layoutInfo
        chatId = arguments?.getString("chatId")

    }

    companion object {

        val layoutInfo: LayoutInfo
            get() {
                val info = LayoutInfo()
                info.layoutId = R.layout.sl_fragment_chat_help
                info.title = R.string.title_chat_help
                info.showBackBtn = true
                return info
            }
    }
}
