package com.garlano.seller.notification.repository;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.api.NotificationApi;
import com.garlano.seller.notification.contract.NotificationRepository;
import com.garlano.seller.notification.framework.model.NotificationItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Same parsing as NotificationListRepository, plus the append flag, count loading and clearing.
 */
public class NotificationRepositoryImpl implements NotificationRepository {

    private NotificationApi api;
    public NotificationRepositoryImpl() {
         api = new NotificationApi();
    }
    @Override
    public void fetchNotifications(final int pageSize, final int pageIndex, final String interestType, final NotificationRepositoryCallback callback, final boolean append) {
        api.fetchNotifications(pageSize, pageIndex, interestType, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel response) {
                String result = response.getResultJson();
                // Unparsable text goes to onNotificationsFailed as the message, together with the
                // requested pageIndex.
                if (AppUtils.getInstance().isJSONValid(result)) {
                    JsonObject resultJObs = CoreApp.getInstance().getGson().fromJson(result, JsonObject.class);
                    if (resultJObs == null) {
                        callback.onNotificationsFailed(result, pageIndex);
                    } else {
                        // An absent "data" key and an empty array both end in
                        // onNotificationsEmpty, so callers treat them alike.
                        if (resultJObs.has("data")) {
                            JsonElement json = resultJObs.get("data").getAsJsonArray();
                            Type type = new TypeToken<ArrayList<NotificationItem>>() {}.getType();
                            // Parsing the array's text with a TypeToken type gives typed
                            // NotificationItem elements despite erasure. A non-array "data" makes
                            // getAsJsonArray throw before this line.
                            ArrayList<NotificationItem> results = CoreApp.getInstance().getGson().fromJson((json.toString()), type);
                            if (results.size() > 0) {
                                // append is not read here. It is only passed on, so the callback
                                // decides whether to replace or extend its list.
                                callback.onNotificationsLoaded(results, append);
                            } else {
                                callback.onNotificationsEmpty(pageIndex);
                            }
                        } else {
                            callback.onNotificationsEmpty(pageIndex);
                        }
                    }
                } else {
                    callback.onNotificationsFailed(result, pageIndex);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onNotificationsFailed(msg, pageIndex);
            }
        });
    }

    @Override
    public void markAsRead(String guidId, final NotificationRepositoryCallback callback) {
        api.markAsRead(guidId, new ResultCallback2<Boolean>() {
            @Override
            public void onSucceed(Boolean response) {
                callback.onMarkAsReadSucceeded();
            }

            @Override
            public void onFailed(String code, String msg) {
                Logger.error("onDoMarkNotificationAsRead =================== that bai due to " + msg);
                callback.onMarkAsReadFailed();
            }
        });
    }

    @Override
    public void clearNotifications(String interestType, NotificationRepositoryCallback callback) {

    }

    @Override
    public void fetchNotificationCount(final NotificationRepositoryCallback callback) {
        // Only success reaches the callback. A failed count request produces no call, so callers
        // must not wait for one.
        api.fetchUnreadCount(new ResultCallback2<NotiCountModel>() {
            @Override
            public void onSucceed(NotiCountModel response) {
                callback.onCountLoaded(response);
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }
}
