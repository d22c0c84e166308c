/*
 * Wraps three independent shop-profile requests, each sent through ApiClient with its reply handed
 * to a ResultCallback2. One checks the shop profile on the warehouse server and parses the result
 * into ConfigShopModel. One updates the shop logo and cover, and one sends a full profile update
 * built from a ProfileData. The class keeps no state besides its shared instance.
 */
package com.garlano.seller.baseui.framework.managers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garlano.seller.baseui.model.ConfigShopModel;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;

import java.util.HashMap;

public class ShopManager  {
    private static ShopManager instance;

    /**
     * Synchronized, so concurrent first calls still create a single shared instance.
     */
    public static synchronized ShopManager getInstance() {
        if (instance == null) {
            instance = new ShopManager();
        }
        return instance;
    }

    /**
     * Asks the warehouse server about the shop named by urlShopName and shopName and parses the
     * result into ConfigShopModel.
     */
    public void checkInfoShop(String urlShopName, String shopName, final ResultCallback2<ConfigShopModel> callback) {
        ApiClient.requestWarehouseServer(urlShopName, shopName, ExtendServer.EX_CHECK_SHOP_PROFILE, Method.GET, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                ConfigShopModel model;
                // Malformed JSON becomes a null model, and a null model (malformed or empty
                // result) goes through this listener's own onFailed. The caller then gets a
                // data-error message with an empty code.
                try {
                    model = new Gson().fromJson(serverModel.getResultJson(), ConfigShopModel.class);
                } catch (JsonSyntaxException e) {
                    model = null;
                }
                if (model != null) {
                    callback.onSucceed(model);
                } else {
                    onFailed("", "Lỗi dữ liệu");
                }
            }
        });
    }

    /**
     * Posts the logo and cover values together and returns the raw ServerModel on success;
     * callback may be null.
     */
    public void updateShopCoverOrAvatar(String logo, String cover, final ResultCallback2<ServerModel> callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("shopLogo", logo);
        param.put("shopCover", cover);
        ApiClient.requestServerModel(ExtendServer.EX_UPDATE_MODEL_STORE, param, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                if (callback != null) {
                    callback.onSucceed(serverModel);
                }
            }
        });
    }

    /**
     * Sends the editable profile fields to the v3 update endpoint. The ward, district and region
     * ids and the warehouse ward name are converted with String.valueOf, and the remaining values
     * are put in as they are.
     */
    public void updateShopProfile(ProfileData profileData, final ResultCallback2<ServerModel> callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Slogan", profileData.getSlogan());
        param.put("ShopRepresentative", profileData.getShopRepresentative());
        param.put("ShopDescription", profileData.getShopDescription());
        param.put("ShopAddress", profileData.getShopAddress());
        param.put("ShopWardId", String.valueOf(profileData.getShopWardId()));
        param.put("ShopDistrictId", String.valueOf(profileData.getShopDistrictId()));
        param.put("ShopRegionId", String.valueOf(profileData.getShopRegionId()));
        param.put("WarehouseAddress", profileData.getWarehouseAddress());
        param.put("WarehouseWard", String.valueOf(profileData.getWarehouseWardName()));
        param.put("WarehouseWardId",String.valueOf(profileData.getWarehouseWardId()));
        param.put("WarehouseDistrictId", String.valueOf(profileData.getWarehouseDistrictId()));
        param.put("WarehouseRegionId", String.valueOf(profileData.getWarehouseRegionId()));
        param.put("tax_number", profileData.getTaxNumber());
        param.put("identityNumber", profileData.getIdentityNumber());
        param.put("warehouseLat", profileData.getWarehouseLat());
        param.put("warehouseLong", profileData.getWarehouseLong());
        param.put("versionNo", profileData.getVersionNo());
        String endPoint = ExtendServer.EX_UPDATE_SHOP_PROFILE_V3.toString();
        String url = DefineManager.getSellerApiPath() + endPoint;
        // The saved profile's token is read directly, so a profile must already be stored in
        // SessionManager before this call.
        ApiClient.requestServerModelWithToken(url, Method.POST, param, SessionManager.getInstance().loadProfile().getToken(), new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
            }

            @Override
            public void onSucceed(ServerModel serverModel) {
                if (callback != null) {
                    callback.onSucceed(serverModel);
                }
            }
        });
    }
}
