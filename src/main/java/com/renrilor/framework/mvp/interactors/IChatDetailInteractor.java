/*
 * Declares the contract for loading one page of a chat conversation and then looking up the chat
 * partner's status. Results arrive through the nested IFinished callbacks.
 */
package com.renrilor.framework.mvp.interactors;

import com.renrilor.model.ChatMessageDetail;

import java.util.List;

public interface IChatDetailInteractor {

    interface IFinished {

        void onPermissionGrant(boolean isGrant);
        void onLoadChatHistoriesFailure(String error);

        void onLoadChatHistoriesEmpty(String nextPage);

        void onLoadChatHistoriesSucceed(String partnerId,List<ChatMessageDetail> messageDetails, String offsetNextPage, List<String> templates);

        /**
         * Even on failure the messages and templates are handed back, so a caller that chains
         * history loading into the status lookup still gets the loaded history.
         */
        void onGetChatStatusFailure(List<ChatMessageDetail> messageDetails,String error, List<String> templates);

        void onGetChatStatusSucceed(int status,List<ChatMessageDetail> messageDetails);
    }

    void onDoLoadChatHistory(String storeId, String buyerId, String mssId, String productId, String offsetPage
    , IFinished finished, int pageSize);

    /**
     * The partner's online status is looked up; the messages and templates come back with it.
     */
    void onDoGetChatStatus(String partnerId, List<ChatMessageDetail> messageDetails
            ,IFinished finished, List<String> templates);
}
