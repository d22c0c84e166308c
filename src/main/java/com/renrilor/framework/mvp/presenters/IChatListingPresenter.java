/*
 * Declares the chat inbox presenter: lifecycle hooks, paged and refreshable listing loads, unread
 * counts by type, user status lookup for loaded chats, bulk deletion by chat id, and tracking.
 */
package com.renrilor.framework.mvp.presenters;

import com.renrilor.model.ChatMessageListing;

import java.util.ArrayList;
import java.util.List;

public interface IChatListingPresenter {

    void onCreate();

    void onResume();

    void getTotalUnreadNotisByType();

    void onGetUserStatusEvent(List<ChatMessageListing> list);

    void onDestroy();

    void onGetChatListingEvent(String userId, String typeChatString, String page, int limit, boolean isRefreshEvent);

    void onDeleteChatEvent(ArrayList<String> listChatSelected);

    void onTrackingEvent();
}
