/*
 * Drives the chat list screen: view events call into a ChatListingInteractorImpl built in the
 * constructor, and one shared IFinished instance receives every result and forwards it to the
 * view. Callbacks that touch the view are posted with ThreadUtils.runOnUiThread, and each checks
 * mView for null because onDestroy clears it while requests may still be running. A cursor equal
 * to mStarPage marks the first page, and only the first page gets the full-screen error or empty
 * state.
 */
package com.renrilor.framework.mvp.presenterimpl;

import android.app.Activity;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.framework.mvp.interactorimpl.ChatListingInteractorImpl;
import com.renrilor.framework.mvp.interactors.IChatListingInteractor;
import com.renrilor.framework.mvp.presenters.IChatListingPresenter;
import com.renrilor.framework.mvp.views.IChatListingView;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatStatus;

import java.util.ArrayList;
import java.util.List;

public class ChatListingPresenterImpl implements IChatListingPresenter {

    private IChatListingView mView;
    private Activity mActitivy;
    private IChatListingInteractor mInteractor;
    /**
     * Cursor value that marks the first page; result cursors are compared with it to choose
     * first-page-only UI.
     */
    private static final String mStarPage = "0";


    /**
     * A single callback object shared by every interactor request, so results from overlapping
     * requests all pass through the same handlers.
     */
    private IChatListingInteractor.IFinished finished = new IChatListingInteractor.IFinished() {
        @Override
        public void onDeleteRecentChatFailure(final String error) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onDeleteChatFailure(error);
                    }
                }
            });
        }

        @Override
        public void onDeleteRecentChatSucceed(final ArrayList<String> listDeleted) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onDeleteChatSucceed(listDeleted);
                    }
                }
            });
        }

        @Override
        public void onGetChatListingFailure(String error, final String cursor) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onHideLoading();
                        mView.onFinishedRefresh();
                        // Only a failed first page replaces the screen with the error UI; a failed
                        // later page just stops the loading and refresh indicators, leaving loaded
                        // rows in place.
                        if (cursor.equals(mStarPage)) {
                            mView.onShowUIError();
                        }
                    }
                }
            });
        }

        @Override
        public void onGetChatListingSucceed(final ArrayList<ChatMessageListing> chatMessageListings, final String cursor) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onHideLoading();
                        // An empty first page gets the shared bot entry, when one exists, so the
                        // list is not shown as empty.
                        if (chatMessageListings.size() == 0 && cursor.equals(mStarPage)) {
                            ChatMessageListing chatBotOrBuyerReply = ChatMessageListing.botInstance;
                            if (chatBotOrBuyerReply != null) chatMessageListings.add(chatBotOrBuyerReply);
                        }
                        // Example: the first page returns no rows and botInstance is null, so size
                        // stays 0, and the view gets onLastPage(true) and the empty chat screen; a
                        // later page with 0 rows only marks the last page.
                        if (chatMessageListings.size() > 0) {
                            mView.onGetChatListingSucceed(chatMessageListings);
                        } else {
                            mView.onLastPage(true);
                            if (cursor.equals(mStarPage)) {
                                mView.onShowEmptyChat(cursor);
                            }
                        }
                        // Every success, empty or not, reports the same cursor it received back to
                        // the view through onNextPage.
                        mView.onNextPage(cursor);
                        mView.onFinishedRefresh();
                    }
                }
            });
        }

        @Override
        public void onGetUserStatusFailure(String error) {
            // Status failures are only logged; the list keeps showing without status data.
            Logger.error("Get chat status failure due to " + error);
        }

        @Override
        public void onGetUserStatusSucceed(final List<ChatStatus> chatStatuses) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mView != null) {
                        mView.onInitChatListSucceed(chatStatuses);
                    }
                }
            });
        }
    };

    public ChatListingPresenterImpl(Activity activity, IChatListingView view) {
        mView = view;
        mActitivy = activity;
        mInteractor = new ChatListingInteractorImpl();
    }

    @Override
    public void getTotalUnreadNotisByType() {
        // Both outcomes call onGetChatNotificationSucceed, with failure passing null, so the view
        // must accept a null model; these calls are not posted to the UI thread.
        mInteractor.getTotalUnreadNotisByType(new ResultCallback2<NotiCountModel>() {
            @Override
            public void onFailed(String code, String message) {
                if (mView != null) {
                    mView.onGetChatNotificationSucceed(null);
                }
            }

            @Override
            public void onSucceed(NotiCountModel notiCountModel) {
                if (mView != null) {
                    mView.onGetChatNotificationSucceed(notiCountModel);
                }
            }
        });
    }

    @Override
    public void onGetChatListingEvent(String shopId, String typeChatString, String cursor, int itemCount, final boolean isRefreshEvent) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.onHideEmptyChat();
                    // The loading indicator is shown only for non-refresh loads; refresh loads are
                    // closed through onFinishedRefresh in the result handlers instead.
                    if (!isRefreshEvent) mView.onShowLoading();
                }
            }
        });
        mInteractor.onDoGetChatListing(shopId, typeChatString, cursor, itemCount, finished);
    }

    @Override
    public void onGetUserStatusEvent(List<ChatMessageListing> messageListings) {
        mInteractor.onDoGetUserStatus(messageListings, finished);
    }

    @Override
    public void onDeleteChatEvent(ArrayList<String> listIds) {
        if (mInteractor != null) {
            mInteractor.onDoDeleteChatListing(listIds, finished);
        }
    }

    @Override
    public void onTrackingEvent() {
        // Tracking needs both an activity and a saved profile; the screen name joins shop name and
        // store id, e.g. "Listing chat - Name - 123".
        if (mActitivy != null) {
            ProfileData shopData = SessionManager.getInstance().loadProfile();
            if (shopData != null) {
                GoogleAnalyticsTracker.getInstance().sendScreen("Listing chat - " + shopData.getName() + " - " + SessionManager.getInstance().getStoreIdString());
                FirebaseTracker.getInstance().logScreenWithShop("listing_chat", shopData.getName(), SessionManager.getInstance().getStoreIdString());
            }
        }
    }

    @Override
    public void onResume() {
        // Both onResume and onCreate ask the view to start from the first page, so the list
        // reloads every time the screen resumes.
        if (mView != null) {
            mView.onStartPage("0");
        }
    }

    @Override
    public void onCreate() {
        if (mView != null) {
            mView.onStartPage("0");
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes every pending result skip its UI work; the interactor and
        // activity references are kept.
        mView = null;
    }
}
