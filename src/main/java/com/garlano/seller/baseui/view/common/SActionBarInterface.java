/*
 * The action bar view implements this. Sidebar pushes the unread notification and chat counts
 * through the two counter methods, and SActionBarAdapter forwards each of the other methods one to
 * one, so a page never holds the bar itself.
 */
package com.garlano.seller.baseui.view.common;

import android.widget.RelativeLayout;

/**
 * What the sidebar and the pages (through their SActionBarAdapter) may change on the action bar.
 */
public interface SActionBarInterface {
    void setNotificationCounter(int notificationCount);

    void setUnreadChatCounter(int unreadCount);

    void setTitle(CharSequence title);

    void showDoneButton();

    void hideDoneButton();

    void showMoreBtn();

    void hideMoreButton();

    void showCallButton();

    void hideCallButton();

    void showSearchBar();

    void hideSearchBar();

    void hideSearchBarChat();

    boolean isSearchShown();

    SearchBar getSearchBar();

    RelativeLayout getLayoutChat();

    void setBackBadge(String counter);

    void hideBackBadge();

    void setFilterIndicator(boolean show);

    void setLineWidth(int width);

    void setFinalTitleUpdateCB(Runnable cb);
}
