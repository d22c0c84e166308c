package com.renrilor.framework.mvp.interactors;

import com.renrilor.model.ChatMessageDetail;

import java.util.List;

/**
 * Contract for loading a chat's message history and message statuses; results come back through
 * IFinished rather than return values.
 */
public interface IChatDetailInteractor {

    interface IFinished {

        void onPermissionGrant(boolean isGrant);
        void onLoadChatHistoriesFailure(String error);

        /**
         * nextPage is the offset to use for the following request, even though this page had no
         * messages.
         */
        void onLoadChatHistoriesEmpty(String nextPage);

        void onLoadChatHistoriesSucceed(String firstPage,List<ChatMessageDetail> messageDetails, String offsetNextPage, List<String> hasSentMessages);

        void onGetChatStatusFailure(List<ChatMessageDetail> messageDetails,String error, List<String> hasSentMessages);

        void onGetChatStatusSucceed(int pos,List<ChatMessageDetail> messageDetails);
    }

    void onDoLoadChatHistory(String storeId, String buyerId, String mssId, String productId, String offsetPage
    , IFinished finished, int pageSize);

    /**
     * Statuses are looked up for the given messages in the given shop.
     */
    void onDoGetChatStatus(String shopId, List<ChatMessageDetail> messageDetails
            ,IFinished finished, List<String> hasSentMessages);
}
