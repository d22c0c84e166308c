package com.garlano.seller.notification.repository;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.notification.api.NotificationApi;
import com.garlano.seller.notification.contract.NotificationListCallback;
import com.garlano.seller.notification.framework.model.NotificationItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Parses paged notification results for callers using NotificationListCallback. It does the same
 * as NotificationRepositoryImpl but has no append flag.
 */
public class NotificationListRepository {

    private NotificationApi api;
    public NotificationListRepository() {
        api = new NotificationApi();
    }
    public void fetchNotifications(final int pageSize, final int pageIndex, final String interestType, final NotificationListCallback callback) {
        api.fetchNotifications(pageSize, pageIndex, interestType, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel response) {
                String result = response.getResultJson();
                // When the response is not valid JSON, failure is reported with the raw response
                // text as the message.
                if (AppUtils.getInstance().isJSONValid(result)) {
                    JsonObject resultJObs = CoreApp.getInstance().getGson().fromJson(result, JsonObject.class);
                    if (resultJObs == null) {
                        callback.onNotificationsFailed(result, pageIndex);
                    } else {
                        // A missing "data" key counts as an empty page, not a failure.
                        if (resultJObs.has("data")) {
                            // Gson's getAsJsonArray throws if "data" is present but is not an
                            // array.
                            JsonElement json = resultJObs.get("data").getAsJsonArray();
                            // The TypeToken keeps the element type that erasure would drop, so
                            // Gson builds NotificationItem objects instead of maps.
                            Type type = new TypeToken<ArrayList<NotificationItem>>() {}.getType();
                            ArrayList<NotificationItem> results = CoreApp.getInstance().getGson().fromJson((json.toString()), type);
                            if (results.size() > 0) {
                                callback.onNotificationsLoaded(results);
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
                // pageIndex is passed back so the receiver can tell a failed first page from a
                // failed later one.
                callback.onNotificationsFailed(msg, pageIndex);
            }
        });
    }

    public void markAsRead(String guidId, final NotificationListCallback callback) {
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
}
