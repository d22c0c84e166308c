/*
 * Handles the OK and cancel buttons of the dialog that confirms deleting chat history from
 * ChatListingFragment. On OK, when both the listing and its chat id are non-null, it sends the
 * fragment's current selectedMessages to the presenter for deletion on a background executor. It
 * then clears the action bar's notify info at once, without waiting for the delete to finish.
 */
package com.renrilor.framework.fragments

import com.garlano.sdds_component.sddsComponent.SddsDialogConfirmation02
import com.garlano.seller.notification.executor.NotificationExecutors
import com.renrilor.model.ChatMessageListing

class DeleteHistoryClickListener(private val chatMessageListing: ChatMessageListing?,
                                 private val fragment: ChatListingFragment) : SddsDialogConfirmation02.ConfirmationClickListener {
    override fun okClick() {
        // delete
        chatMessageListing?.let {
            it.chatId?.let {
                var chatIds: ArrayList<String> = ArrayList()
                chatIds.add(it)
                NotificationExecutors.getExecutor()
                    .execute {
                        // These checks run inside the task because it starts later on another
                        // thread, when the fragment may already be detached or its selection
                        // empty.
                        if (fragment.isAdded && fragment.selectedMessages != null && fragment.selectedMessages.size > 0){
                            fragment.mPresenter?.onDeleteChatEvent(fragment.selectedMessages)
                        }
                    }
                // Runs on the calling thread right after the task is queued, so the action bar is
                // cleared even if the delete is later skipped or fails.
                if (fragment.isAdded){
                    fragment.setNotifyInfoOnActionBar(ArrayList())
                }
            }
        }
    }

    override fun cancelClick() {

    }
}
