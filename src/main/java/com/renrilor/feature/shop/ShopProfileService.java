/*
 * Reads and saves the shop profile and answers each call through a ShopCallback. Both calls decode
 * the result JSON into ProfileData with the app's Gson through toProfile, which keeps the caller's
 * token when the answer carries none. A load stores the decoded shop in SessionManager and reports
 * success as onAddressChecked(false, false, null), while a save returns the decoded shop through
 * onProfileUpdated.
 */
package com.renrilor.feature.shop;

import com.garlano.seller.baseui.framework.managers.ShopManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;

/**
 * The shop profile from the seller API: loadShopInfo reads the shop (and keeps it in the session),
 * updateShopProfile2 saves the form through ShopManager and answers with the shop as saved.
 */
public class ShopProfileService implements ShopContract {

    @Override
    public void loadShopInfo(final ShopCallback callback) {
        ProfileData current = SessionManager.getInstance().loadProfile();
        // With no saved profile the request is sent with an empty token.
        final String token = current != null ? current.getToken() : "";
        String url = DefineManager.getSellerApiPath() + ExtendServer.EX_GET_SHOP_INFO_V3;
        ApiClient.requestServerModelWithToken(url, Method.GET, null, token, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onShopInfoError(errorMessage);
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                ProfileData shop = toProfile(serverModel, token);
                if (shop == null) {
                    // An answer that decodes to null is reported with an empty message, and the
                    // session keeps its old profile.
                    callback.onProfileError("");
                    return;
                }
                // The session is written before the callback, because the loaded shop reaches the
                // caller only through the session.
                SessionManager.getInstance().saveProfile(shop);
                // Both flags false and a null message form the load's success signal.
                callback.onAddressChecked(false, false, null);
            }
        });
    }

    @Override
    public void updateShopProfile2(ProfileData profile, final ShopCallback callback) {
        // The token is read before the save because the answer may not carry one.
        final String token = profile.getToken();
        ShopManager.getInstance().updateShopProfile(profile, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onShopInfoError(errorMessage);
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                ProfileData saved = toProfile(serverModel, token);
                if (saved == null) {
                    // Unlike a load, a null decode on save is reported through onShopInfoError.
                    callback.onShopInfoError("");
                } else {
                    callback.onProfileUpdated(saved);
                }
            }
        });
    }

    /** The shop of the answer, keeping the session's token where the answer has none. */
    private static ProfileData toProfile(ServerModel serverModel, String token) {
        ProfileData shop = CoreApp.getInstance().getGson().fromJson(serverModel.getResultJson(), ProfileData.class);
        // Gson leaves the token null when the JSON has none, and only then is the passed token
        // restored.
        if (shop != null && shop.getToken() == null) {
            shop.setAccessToken(token);
        }
        return shop;
    }
}
