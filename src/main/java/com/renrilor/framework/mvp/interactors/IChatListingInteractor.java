/*
 * Declares asynchronous operations for the chat list screen: fetching a page of conversations by
 * cursor, looking up statuses for listed chats, deleting chats by id and counting unread
 * notifications. The first three report through the nested IFinished callbacks, and the unread
 * count reports through a ResultCallback2.
 */
package com.renrilor.framework.mvp.interactors;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatStatus;

import java.util.ArrayList;
import java.util.List;

public interface IChatListingInteractor {

    interface IFinished {
        /**
         * The cursor is returned on failure too, so a caller can tell a failed first page from a
         * failed later page.
         */
        void onGetChatListingFailure(String error, String cursor);

        void onGetChatListingSucceed(ArrayList<ChatMessageListing> chatMessageListings, String cursor);

        void onGetUserStatusFailure(String error);

        void onGetUserStatusSucceed(List<ChatStatus> chatStatuses);

        void onDeleteRecentChatFailure(String error);

        void onDeleteRecentChatSucceed(ArrayList<String> listIdDeleted);
    }


    void onDoGetChatListing(String shopId, String typeChatString, String cursor, int itemCount, IFinished finished);

    void onDoGetUserStatus(List<ChatMessageListing> messageListings, IFinished finished);

    void onDoDeleteChatListing(ArrayList<String> listIds, IFinished finished);

    void getTotalUnreadNotisByType(ResultCallback2<NotiCountModel> resultCallback2);
}
