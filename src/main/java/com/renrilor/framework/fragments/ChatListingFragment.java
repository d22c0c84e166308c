/*
 * Shows the seller's chat list in a RecyclerView that ChatListingPresenterImpl fills through the
 * IChatListingView callbacks. The paging state is nextPage, isLastPage and isLoading. loadPage
 * asks the presenter for PAGE_SIZE rows starting at nextPage, and the presenter answers through
 * onNextPage, onLastPage and onGetChatListingSucceed, which appends the rows. Refresh and
 * refreshData both go back to page "0" through onStartPage, which also empties the adapter, before
 * loading again. Per-partner online state and last access time are cached by onInitChatListSucceed
 * and read through the public getters.
 */
package com.renrilor.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlano.sdds_component.sddsComponent.SddsDialogConfirmation02;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.renrilor.R;
import com.renrilor.framework.adapters.ChatListingAdapter;
import com.renrilor.framework.mvp.presenterimpl.ChatListingPresenterImpl;
import com.renrilor.framework.mvp.presenters.IChatListingPresenter;
import com.renrilor.framework.mvp.views.IChatListingView;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatStatus;
import com.renrilor.view.chat.XmppChat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seller's chats with buyers (opened by the action bar's chat icon, the home page and
 * ChatDetailSetting): pages of the listing from the chat server, pull to refresh, open a chat,
 * delete a chat, and the auto-reply settings from the action bar.
 */
public class ChatListingFragment extends SFragment implements IChatListingView,
        ChatListingAdapter.ClickItemChatHistoryListener, ChatListingAdapter.ClickDeleteChatHistoryListener {
    private static final int PAGE_SIZE = 20;
    /**
     * Static, so every instance shares one LayoutInfo; getLayoutInfo writes the same values each
     * time it is called.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();

    public IChatListingPresenter mPresenter;
    /** The chats chosen for deletion, which DeleteHistoryClickListener hands to the presenter. */
    public ArrayList<String> selectedMessages = new ArrayList<>();

    /**
     * Keyed by the partner's user name before any "@", as filled in onInitChatListSucceed.
     */
    private final Map<String, Boolean> statusCache = new HashMap<>();
    private final Map<String, Long> lastOnlineCache = new HashMap<>();
    private SActionBarAdapter actionBarAdapter;
    private ChatListingAdapter mAdapter;
    private RecyclerView rvChatListing;
    private SwipeRefreshLayout srlChatListing;
    private View rlLoading;
    private View rlError;
    private TextView tvEmptyChat;
    private View searchBarChat;
    /**
     * A page token that the presenter supplies through onNextPage; "0" means the first page.
     */
    private String nextPage = "0";
    private boolean isLastPage = false;
    /**
     * Set by loadPage and cleared by onGetChatListingSucceed or onHideLoading, so the scroll
     * listener issues no second request while one is pending.
     */
    private boolean isLoading = false;

    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setLayoutId(R.layout.fragment_chat_listing);
        _layoutInfo.setShowBackBtn(true);
        return _layoutInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInfo = getLayoutInfo();
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // Built once and reused. Until it exists, setNotifyInfoOnActionBar changes nothing.
        if (actionBarAdapter == null) {
            actionBarAdapter = new SActionBarAdapter();
            actionBarAdapter.setTitle(com.garlano.seller.core.CoreApp.getInstance().getString(R.string.chat_listing_title));
        }
        return actionBarAdapter;
    }

    @Override
    protected void onCreate() {
        rvChatListing = (RecyclerView) findViewById(R.id.rvChatListing);
        srlChatListing = (SwipeRefreshLayout) findViewById(R.id.srlChatListing);
        rlLoading = findViewById(R.id.rlLoading);
        rlError = findViewById(R.id.rlError);
        tvEmptyChat = (TextView) findViewById(R.id.tvEmptyChat);
        searchBarChat = findViewById(R.id.searchBarChat);

        mAdapter = new ChatListingAdapter(getNewActivity(), router, 0);
        mAdapter.setMChatHistoryFragment(this);
        mAdapter.setClickItemChatHistoryListener(this);
        mAdapter.setClickDeleteChatHistoryListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getNewActivity());
        rvChatListing.setLayoutManager(layoutManager);
        rvChatListing.setAdapter(mAdapter);
        // The next page is asked for when the last row comes into view.
        rvChatListing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on each scroll event in which the last row is visible. For example, with
                // 20 rows it fires once the last visible position reaches 19. The two flags keep
                // this to one request per page and stop it after the final page.
                if (!isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadPage(false);
                }
            }
        });
        srlChatListing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page and adapter are reset before loading, so the refreshed first page is
                // not appended below the old rows.
                onStartPage("0");
                loadPage(true);
            }
        });
        findViewById(R.id.bt_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the current nextPage without a reset, so it asks again for the page
                // that was being loaded.
                loadPage(false);
            }
        });
        findViewById(R.id.btChatSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (router != null) router.startRoute(ChatSettingFragment.class);
            }
        });

        XmppChat.getInstance().checkConnect(null);
        // The presenter must exist before loadPage, which uses it without a null check.
        mPresenter = new ChatListingPresenterImpl(getNewActivity(), this);
        mPresenter.onCreate();
        loadPage(false);
    }

    private void loadPage(boolean isRefresh) {
        isLoading = true;
        // Every request asks for PAGE_SIZE (20) rows from the current nextPage token.
        mPresenter.onGetChatListingEvent(SessionManager.getInstance().getSendoId(), "0", nextPage, PAGE_SIZE, isRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created only in onCreate(), so it may still be null here.
        if (mPresenter != null) mPresenter.onResume();
    }

    /** The router asks for it on the way back from a page that changed the chats (a chat deleted). */
    @Override
    public void refreshData() {
        onStartPage("0");
        loadPage(true);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClickItemChatHistory(int position, ChatMessageListing messageListing) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageListing", messageListing);
        XmppChat.getInstance().markHistoryAsRead(messageListing.getChatId(), true);
        if (router != null) router.startRoute("ChatDetailFragment.class", bundle, false);
    }

    @Override
    public void onClickDeleteChatHistory(ChatMessageListing messageListing) {
        // A fresh list with this one chat replaces any earlier selection, so each delete covers
        // exactly one chat and the title shows a count of 1.
        selectedMessages = new ArrayList<>();
        selectedMessages.add(messageListing.getChatId());
        setNotifyInfoOnActionBar(selectedMessages);
        SddsDialogConfirmation02 dialog = new SddsDialogConfirmation02();
        dialog.setTitle(getString(R.string.chat_listing_delete_title));
        dialog.setDescription(getString(R.string.chat_listing_delete_message));
        dialog.setCancelText(getString(R.string.chat_listing_delete_cancel));
        dialog.setOkText(getString(R.string.chat_listing_delete_ok));
        dialog.setClickListener(new DeleteHistoryClickListener(messageListing, this));
        dialog.show(getChildFragmentManager(), "");
    }

    /** The action bar shows how many chats are chosen. */
    public void setNotifyInfoOnActionBar(ArrayList<String> selected) {
        if (actionBarAdapter != null) {
            // An empty list restores the plain title. Otherwise the count string is formatted with
            // the list size.
            actionBarAdapter.setTitle(selected.isEmpty() ? getString(R.string.chat_listing_title)
                    : getString(R.string.chat_listing_selected, selected.size()));
        }
    }

    public void putStatusCache(String partnerId, boolean isOnline) {
        // A null partner is stored under "" and not under a null key, so getStatusCache(null)
        // finds nothing.
        statusCache.put(partnerId == null ? "" : partnerId, isOnline);
    }

    public Boolean getStatusCache(String partnerId) {
        return statusCache.get(partnerId);
    }

    public Long getLastOnlineCache(String partnerId) {
        return lastOnlineCache.get(partnerId);
    }

    public void hideSearchBarChat() {
        if (searchBarChat != null) searchBarChat.setVisibility(View.GONE);
    }

    @Override
    public void onGetChatNotificationSucceed(NotiCountModel notiCountModelResponse) {
    }

    @Override
    public void onGetChatListingSucceed(ArrayList<ChatMessageListing> listChatListing) {
        isLoading = false;
        rlError.setVisibility(View.GONE);
        // A null or empty page only clears the loading and error states; nothing is appended and
        // no status is requested.
        if (listChatListing != null && !listChatListing.isEmpty()) {
            mAdapter.addMessageListings(listChatListing);
            mPresenter.onGetUserStatusEvent(listChatListing);
        }
    }

    @Override
    public void onHideLoading() {
        isLoading = false;
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void onShowUIError() {
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowLoading() {
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    @Override
    public void onStartPage(String startPage) {
        nextPage = startPage;
        isLastPage = false;
        // mAdapter is null until onCreate() has run, and the presenter may call this earlier.
        if (mAdapter != null) mAdapter.resetMessageListings();
    }

    @Override
    public void onNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public void onFinishedRefresh() {
        srlChatListing.setRefreshing(false);
    }

    @Override
    public void onDeleteChatSucceed(ArrayList<String> listChatSelected) {
        // After removing the rows, an empty adapter switches to the empty-chat text.
        mAdapter.deleteMessages(listChatSelected);
        selectedMessages = new ArrayList<>();
        setNotifyInfoOnActionBar(selectedMessages);
        if (mAdapter.getItemCount() == 0) onShowEmptyChat(getString(R.string.chat_listing_empty));
    }

    @Override
    public void onDeleteChatFailure(String errorMessage) {
        // On failure only the title count is cleared; selectedMessages still holds the chat id.
        setNotifyInfoOnActionBar(new ArrayList<String>());
    }

    @Override
    public void onShowEmptyChat(String messageError) {
        // An empty message or the text "0" is replaced by the default empty-chat string.
        tvEmptyChat.setText(TextUtils.isEmpty(messageError) || "0".equals(messageError)
                ? getString(R.string.chat_listing_empty) : messageError);
        tvEmptyChat.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideEmptyChat() {
        if (tvEmptyChat != null) tvEmptyChat.setVisibility(View.GONE);
    }

    @Override
    public void onInitChatListSucceed(List<ChatStatus> chatStatusList) {
        for (ChatStatus status : chatStatusList) {
            // Keeps the part before the first "@": "u1@host" gives "u1", and a name without "@" is
            // kept whole. getUserName must be non-null.
            String partner = status.getUserName().split("@")[0];
            // Online only when the status is exactly "available"; any other value, null included,
            // counts as offline.
            statusCache.put(partner, "available".equals(status.getStatus()));
            lastOnlineCache.put(partner, status.getLastAccessTime());
        }
        // The caches are filled before the adapter is told, so rows redrawn now read the new
        // values.
        mAdapter.changeStatus(chatStatusList);
    }

    @Override
    public void onHideKeyBoard() {
    }
}
