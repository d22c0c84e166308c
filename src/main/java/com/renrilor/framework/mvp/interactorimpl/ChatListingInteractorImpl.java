/*
 * Backs the chat list screen: the unread notification count, deleting conversations, paging the
 * conversation list and looking up partners' online status. Each method calls a remote service (a
 * Retrofit/Rx API, XmppChat or ChatManager) and reports back only through its callback or
 * IFinished listener, so callers get results asynchronously. The notification request runs on the
 * Rx io scheduler and is observed on the Android main thread.
 */
package com.renrilor.framework.mvp.interactorimpl;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.network.BaseSubscriber;
import com.garlano.seller.core.network.SellerApiClient;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.notification.api2.NotificationApi;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.framework.mvp.interactors.IChatListingInteractor;
import com.renrilor.model.ChatHistoryV6;
import com.renrilor.model.ChatMessageListing;
import com.renrilor.model.ChatStatus;
import com.renrilor.view.chat.XmppChat;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatListingInteractorImpl implements IChatListingInteractor {
    @Override
    public void getTotalUnreadNotisByType(final ResultCallback2<NotiCountModel> callback) {
        // Builds a client for the seller mobile API URL and sends an empty JSON object as the
        // request body.
        SellerApiClient.getRetrofitForUrl(DefineManager.getSellerApiMobileUrl()).create(NotificationApi.class).getUnreadCount(new JsonObject())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            @Override
            public void onBaseCompleted(ServerModel model) {
                NotiCountModel notiCountModel;
                String data = model.getResultJson();
                // When the result is not valid JSON, neither onSucceed nor onFailed runs, so the
                // callback hears nothing.
                if (AppUtils.getInstance().isJSONValid(data)) {
                    notiCountModel = CoreApp.getInstance().getGson().fromJson(data, NotiCountModel.class);
                    if (callback != null) {
                        callback.onSucceed(notiCountModel);
                    }
                }
            }

            @Override
            public void onBaseError(Throwable e) {
                if (callback != null) {
                    // A null throwable, like an empty err in onBaseFailed, is reported as an empty
                    // message; the error code is always empty here.
                    if (e != null) {
                        callback.onFailed("", e.getMessage());
                    } else {
                        callback.onFailed("", "");
                    }
                }
            }

            @Override
            public void onBaseFailed(String err) {
                if (callback != null) {
                    if (!TextUtils.isEmpty(err)) {
                        callback.onFailed("", err);
                    } else {
                        callback.onFailed("", "");
                    }
                }
            }
        });

    }

    @Override
    public void onDoDeleteChatListing(final ArrayList<String> listDeleted, final IFinished finished) {
        // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an
        // empty list gives "".
        String delete = "";
        for (int i = 0; i < listDeleted.size(); i++) {
            if (i == listDeleted.size() - 1) {
                delete += listDeleted.get(i);
            } else {
                delete += listDeleted.get(i) + ",";
            }
        }
        SessionManager.getInstance().getSendoId();
        XmppChat.getInstance().deleteChat(delete, new ResultCallback2<Integer>() {
            @Override
            public void onFailed(String errorCode, String message) {
                finished.onDeleteRecentChatFailure(message);
            }

            @Override
            public void onSucceed(Integer value) {
                // Only the value 200 counts as success; any other value, such as 404, is reported
                // as a failure with a fixed message.
                if (value.intValue() == 200) {
                    finished.onDeleteRecentChatSucceed(listDeleted);
                } else {
                    finished.onDeleteRecentChatFailure("Fail to delete recent chat");
                }
            }
        });

    }

    @Override
    public void onDoGetChatListing(final String userId, String typeChat, final String cursor, int itemCount, final IFinished finished) {
        // The interface's order: the seller's id, the chat type, then the page cursor
        XmppChat.getInstance().getChatListing(cursor, userId, "", Integer.parseInt(typeChat), new ResultCallback2<ChatHistoryV6>() {
            @Override
            public void onFailed(String errorCode, String message) {
                finished.onGetChatListingFailure(message, cursor);
            }

            @Override
            public void onSucceed(ChatHistoryV6 chatResponse) {
                if (chatResponse != null) {
                    ArrayList<ChatMessageListing> chatMessageListing = chatResponse.getHistory();
                    // A non-empty page moves on to the server's next cursor. An empty or null page
                    // passes back the cursor it was given. A null response is still reported as
                    // success, with a null list.
                    if (chatMessageListing != null && chatMessageListing.size() > 0) {
                        finished.onGetChatListingSucceed(chatMessageListing, chatResponse.getPaging().getCursor());
                    } else {
                        finished.onGetChatListingSucceed(chatMessageListing, cursor);
                    }

                } else {
                    finished.onGetChatListingSucceed(null, cursor);
                }
            }
        });
    }

    @Override
    public void onDoGetUserStatus(final List<ChatMessageListing> list, final IFinished finished) {
        // Builds a comma-joined list of partner usernames: the first has no separator and each
        // later one is prefixed with ","; an empty list gives "".
        String listOnlyTest = "";
        if (list.size() > 0)
            listOnlyTest = "" + list.get(0).getPartnerUsername();

        for (int i = 1; i < list.size(); i++) {
            listOnlyTest += "," + list.get(i).getPartnerUsername();
        }

        // The status request is started from the task's worker thread. Results reach IFinished
        // only through the ChatManager callback, not through the list the task returns.
        new AsyncTask<String, Void, List<ChatStatus>>() {

            @Override
            protected void onPostExecute(List<ChatStatus> chatStatuses) {
            }

            @Override
            protected List<ChatStatus> doInBackground(final String... params) {
                String value = params[0];
                ChatManager.getInstance().getChatStatus(value, new ResultCallback2<List<ChatStatus>>() {
                    @Override
                    public void onFailed(String errorCode, String message) {
                        finished.onGetUserStatusFailure(message);
                    }


                    @Override
                    public void onSucceed(List<ChatStatus> response) {
                        finished.onGetUserStatusSucceed(response);
                    }
                });
                return new ArrayList<>();
            }

        }.execute(listOnlyTest);
    }
}
