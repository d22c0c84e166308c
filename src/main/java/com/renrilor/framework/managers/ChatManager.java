/*
 * Wraps the chat service's HTTP calls: creating a voucher, listing a buyer's orders, checking
 * online status, syncing the shop ID, searching shop products and reading link metadata. Each
 * method builds its parameters, issues one ApiClient request, parses the reply with the app's
 * shared Gson and reports through a ResultCallback2. The order-list and product-search requests
 * take the shop ID from the XmppChat singleton. Several methods read the session profile and use
 * an empty token when no profile exists. Most methods skip a null callback, but getChatStatus and
 * getShopId call theirs without checking.
 */
package com.renrilor.framework.managers;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garlano.seller.core.ApiUrls;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.utils.ApiClient;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.model.ChatGetShopId;
import com.renrilor.model.ChatOrderListResponse;
import com.renrilor.model.ChatOrderVoucher;
import com.renrilor.model.ChatOrderVoucherResponse;
import com.renrilor.model.ChatSearchProductResponse;
import com.renrilor.model.ChatStatus;
import com.renrilor.model.ChatStatusV7;
import com.renrilor.model.ChatUrlInfo;
import com.renrilor.view.chat.XmppChat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    private static ChatManager instance;

    /**
     * Lazily creates the shared instance on first use; the check is not synchronized.
     */
    public static ChatManager getInstance() {
        if (instance == null)
            instance = new ChatManager();

        return instance;
    }

    /**
     * Sends the voucher terms as the POST body to the chat service's seller/voucher path; the shop
     * fields are added only when a profile is stored.
     */
    public void createVoucher(long maxDiscount, int useDay, long minOrderAmount, final ResultCallback2<ChatOrderVoucher> callback) {
        final ProfileData profile = SessionManager.getInstance().loadProfile();
        // param
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("discount_price", String.valueOf(maxDiscount));
        headers.put("use_day", String.valueOf(useDay));
        headers.put("min_order_amount", String.valueOf(minOrderAmount));
        if (profile != null) {
            headers.put("shop_id", String.valueOf(profile.getStoreId()));
            headers.put("fpt_id", profile.getSendoId());
        }

        String token = profile != null ? profile.getToken() : "";

        ApiClient.requestJson(ApiUrls.chatUrl, "seller/voucher", headers, Method.POST, new ResultCallback2<JsonObject>() {
            @Override
            public void onSucceed(JsonObject data) {
                try {
                    // A malformed reply or a missing result object throws inside this block and is
                    // turned into a generic failure.
                    ChatOrderVoucherResponse response = CoreApp.getInstance().getGson().fromJson(data, new TypeToken<ChatOrderVoucherResponse>() {
                    }.getType());
                    ChatOrderVoucher voucher = response.getResult();
                    // If the voucher is absent or has an empty code, neither callback fires.
                    if (callback != null && voucher != null && !TextUtils.isEmpty(voucher.getCode())) {
                        callback.onSucceed(voucher);
                    }

                } catch (Exception error) {
                    Logger.error(error.getMessage());
                    if (callback != null) {
                        callback.onFailed("", "Đã có lỗi xảy ra!");
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (callback != null) {
                    callback.onFailed(errorCode, message);
                }
            }
        });

    }


    public void getChatOrder(final String buyerId, final int page, final ResultCallback2<ChatOrderListResponse> callback) {
        final ProfileData profile = SessionManager.getInstance().loadProfile();
        String token = profile != null ? profile.getToken() : "";

        // The path ends with an ID taken from the session manager, while the shop ID in the
        // parameters comes from XmppChat.
        String url = ApiUrls.chatUrl+"seller/list/order/"+SessionManager.getInstance().getSendoId();

        Bundle bundle = new Bundle();

        bundle.putString("shop_id", String.valueOf(XmppChat.getInstance().getShopID()));
        bundle.putString("buyer_id", String.valueOf(buyerId));
        bundle.putString("page", String.valueOf(page));
        // Pages are fixed at 30 orders, and page is sent exactly as the caller gives it.
        bundle.putString("limit", String.valueOf(30));
        ApiClient.requestWithBundleAndToken(url, bundle, token,
                new ResultCallback2<String>() {
                    @Override
                    public void onSucceed(String data) {
                        try {
                            ChatOrderListResponse chatOrderResponse = CoreApp.getInstance().getGson().fromJson(data, ChatOrderListResponse.class);
                            // A null parse result fires no callback.
                            if (callback != null && chatOrderResponse != null) {
                                callback.onSucceed(chatOrderResponse);
                            }
                        } catch (Exception e) {
                            // A parse exception is printed and reported with a generic error
                            // message.
                            e.printStackTrace();
                            callback.onFailed("", "Đã có lỗi xảy ra");

                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        if (callback != null)
                            callback.onFailed(errorCode, message);
                    }
                });
    }

    /**
     * Check UserID của user có online hay không
     */
    public void getChatStatus(String userID, final ResultCallback2<List<ChatStatus>> callback) {
        // Status is queried on the v7 endpoint with only the user ID, and no token is sent.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userID);

        ApiClient.requestWithBundle(ApiUrls.baseUrl + "chat/v7/user/status", bundle,
            new ResultCallback2<String>() {
                @Override
                public void onSucceed(String data) {
                    try {
                        ChatStatusV7 statusResult = CoreApp.getInstance().getGson().fromJson(data, new TypeToken<ChatStatusV7>() {
                        }.getType());
                        // Success requires a non-empty status list; an empty list or a failed
                        // parse reports the raw reply text as the failure message, so statuses []
                        // gives onFailed("", data).
                        List<ChatStatus> arrayList = statusResult.getResult().getStatuses();
                        if (arrayList != null && arrayList.size() > 0)
                            callback.onSucceed(arrayList);
                        else
                            callback.onFailed("", data);

                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                        callback.onFailed("", data);
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    callback.onFailed(errorCode, message);
                }
            });
    }

    /**
     * lấy shop_id
     */
    public void getShopId(String fptId, final ResultCallback2<Integer> callback) {
        // The request has no parameters; the account ID travels in the URL path.
        Bundle bundle = new Bundle();

        ApiClient.requestWithBundle(ApiUrls.chatUrl + "seller/sync/shop/" + fptId, bundle,
            new ResultCallback2<String>() {
                @Override
                public void onSucceed(String data) {
                    try {
                        ChatGetShopId jsonObject = CoreApp.getInstance().getGson().fromJson(data, new TypeToken<ChatGetShopId>() {
                        }.getType());
                        // Only a positive shop ID counts as success; 0 or a negative value reports
                        // failure.
                        if (jsonObject != null && jsonObject.getShopId() > 0) {
                            callback.onSucceed(jsonObject.getShopId());
                        } else {
                            callback.onFailed("", "");
                        }

                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                        callback.onFailed("", "");
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    // Every failure path passes empty code and message, so the server's error text
                    // never reaches the caller.
                    callback.onFailed("", "");
                }
            });
    }

    public void getShopProducts(final int page, String keySearch, final ResultCallback2<ChatSearchProductResponse> callback) {
        Bundle bundle = new Bundle();
        bundle.putString("admin_id", String.valueOf(XmppChat.getInstance().getShopID()));
        // The query is added only when the keyword is non-blank after trimming, but it is sent
        // untrimmed, so "  shoe " is sent with its spaces.
        if (!TextUtils.isEmpty(keySearch.trim())) {
            bundle.putString("q", keySearch);
        }
        bundle.putString("p", String.valueOf(page));
        bundle.putString("platform", "app");
        // s is the page size, fixed at 15 results, and p is the caller's page number.
        bundle.putString("s", String.valueOf(15));
        final ProfileData profile = SessionManager.getInstance().loadProfile();
        String token = profile != null ? profile.getToken() : "";

        ApiClient.requestWithBundleAndToken(DefineManager.getSearchListUrl(), bundle, token,
            new ResultCallback2<String>() {
                @Override
                public void onSucceed(String data) {
                    try {
                        ChatSearchProductResponse chatSearchResponse = CoreApp.getInstance().getGson().fromJson(data, new TypeToken<ChatSearchProductResponse>() {
                        }.getType());
                        // The parsed object may be null and is still delivered as success.
                        if (callback != null)
                            callback.onSucceed(chatSearchResponse);

                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                        if (callback != null)
                            callback.onSucceed(null);
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    if (callback != null)
                        callback.onFailed(errorCode, message);
                }
            });
    }


    public void getUrlInfo(String linkInfo, final ResultCallback2<ChatUrlInfo> callback) {

        final ProfileData profile = SessionManager.getInstance().loadProfile();
        String token = profile != null ? profile.getToken() : "";
        // Asks the chat service for metadata about linkInfo, which is sent as the url parameter.
        String urlApi = ApiUrls.chatUrl + "info/meta-data";

        Bundle params = new Bundle();
        params.putString("url", linkInfo);
        ApiClient.requestWithBundleAndToken(urlApi, params, token,
                new ResultCallback2<String>() {
                    @Override
                    public void onSucceed(String data) {
                        try {
                            ChatUrlInfo urlInfoObj = CoreApp.getInstance().getGson().fromJson(data, ChatUrlInfo.class);
                            // A null parse result fires no callback.
                            if (callback != null && urlInfoObj != null)
                                callback.onSucceed(urlInfoObj);

                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed("", "Đã có lỗi xảy ra");
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        if (callback != null)
                            callback.onFailed(errorCode, message);
                    }
                });
    }
}
