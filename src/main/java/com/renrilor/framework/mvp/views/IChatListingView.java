/*
 * Declares the chat inbox screen callbacks: loading and error states, listing results, string page
 * markers, the last-page flag, refresh completion, deletion results, the empty state with its
 * message, unread counts and per-chat statuses.
 */
package com.renrilor.framework.mvp.views;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatStatus;

import java.util.ArrayList;
import java.util.List;

public interface IChatListingView {

    void onGetChatNotificationSucceed(NotiCountModel notiCountModelResponse);

    void onGetChatListingSucceed(ArrayList<ChatMessageListing> listChatListing);

    void onHideLoading();

    void onShowUIError();

    void onShowLoading();

    void onLastPage(boolean isLastPage);

    void onStartPage(String startPage);

    /**
     * Page markers arrive as strings, the same type as the page argument of
     * IChatListingPresenter.onGetChatListingEvent.
     */
    void onNextPage(String nextPage);

    void onFinishedRefresh();

    void onDeleteChatSucceed(ArrayList<String> listChatSelected);

    void onDeleteChatFailure(String errorMessage);

    void onShowEmptyChat(String messageError);

    void onHideEmptyChat();

    void onInitChatListSucceed(List<ChatStatus> chatStatusList);

    void onHideKeyBoard();
}
