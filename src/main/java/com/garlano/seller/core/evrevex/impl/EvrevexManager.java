package com.garlano.seller.core.evrevex.impl;

import android.app.Activity;

import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.evrevex.listener.EvrevexTokenCallback;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.EvrevexResData;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;

import java.util.HashMap;
import java.util.UUID;

import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.model.account.UserInfo;

/**
 * Links the shop to its wallet (evrevex) account.
 */
public class EvrevexManager {

    private static EvrevexManager instance;

    public static synchronized EvrevexManager getInstance() {
        if (instance == null) {
            instance = new EvrevexManager();
        }
        return instance;
    }

    /**
     * Asks the server to link the wallet account of the given Sendo id; succeeds with the reply's
     * status code.
     */
    public void updateEvrevexId(String sendoId, final ResultCallback2<Integer> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SendoId", sendoId);
        ApiClient.requestServerModel(ExtendServer.EX_UPDATE_EVREVEX, params, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel result) {
                callback.onSucceed(result.getStatusCode());
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Asks the server whether the installed version code should update; succeeds with the status
     * the server gives (0 optional, 1 forced, anything else none).
     */
    public void checkUpdateVersion(int versionCode, final ResultCallback2<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("VersionCode", versionCode);
        params.put("Platform", "android");
        ApiClient.requestServerModel(ExtendServer.EX_CHECK_UPDATE_VERSION, params, Method.GET, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel result) {
                callback.onSucceed(String.valueOf(result.getResult()));
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * Asks the server for the shop's wallet (evrevex) token and wallet id, then links the wallet
     * account with them (EvreVexAIA.linkAccount: the link page, or the seller's profile once
     * linked).
     */
    public void fetchEvrevexToken(final Activity activity, final EvrevexTokenCallback callback) {
        ApiClient.requestServerModel(ExtendServer.EX_TOKEN_EVREVEX, new HashMap<String, Object>(), Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onSucceed(ServerModel result) {
                EvrevexResData data = CoreApp.getInstance().getGson().fromJson(result.getResultJson(), EvrevexResData.class);
                String sellerToken = CoreApp.getInstance().getSessionManager().getAccessToken();
                EvreVexAIA.getInstance().linkAccount(activity, data.getEvrevexToken(), new UserInfo(), data.getWalletId(),
                        "Bearer " + sellerToken, UUID.randomUUID().toString());
                callback.onGetEvrevexTokenSucceed();
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onGetEvrevexTokenFailure(message);
            }
        });
    }
}
