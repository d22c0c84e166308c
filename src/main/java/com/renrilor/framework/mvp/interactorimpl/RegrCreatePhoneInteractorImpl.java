/*
 * Connects the shop registration screens to NoneUserManager: checking whether a shop name and URL
 * are taken, creating the store, and logging in. Each method forwards its arguments to the manager
 * and maps success and failure onto the matching IFinished callbacks. Only onCheckShopExist reads
 * the response body; the other two forward the result unchanged.
 */
package com.renrilor.framework.mvp.interactorimpl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.utils.AppUtils;
import com.renrilor.framework.mvp.interactors.IRegrCreatePhoneInteractor;

import org.json.JSONException;
import org.json.JSONObject;

public class RegrCreatePhoneInteractorImpl implements IRegrCreatePhoneInteractor {
    @Override
    public void onCheckShopExist(String shopName, String shopUrl, final IFinished iFinished) {
        NoneUserManager.getInstance().checkShopExist(shopName, shopUrl, new ResultCallback2<String>() {
            @Override
            public void onFailed(String errCode, String msg) {
                iFinished.onCheckShopFail(msg);
            }

            @Override
            public void onSucceed(String resp) {
                // A response that is not valid JSON triggers no callback at all.
                if (AppUtils.getInstance().isJSONValid(resp)) {
                    try {
                        JSONObject objectJson = new JSONObject(resp);
                        String description = objectJson.optString("description");
                        // optInt returns 0 when "flag" is missing, so a reply without it is
                        // treated as "shop does not exist"; likewise optString gives "" for a
                        // missing description.
                        int flag = objectJson.optInt("flag");

                        // Only flag 0 means the shop is free; any other value, such as 1, passes
                        // the server's description to onShopExist.
                        if (flag == 0) {
                            iFinished.onShopNotExist();
                        } else {
                            iFinished.onShopExist(description);
                        }

                    } catch (JSONException e) {
                        // If parsing throws, the stack trace is printed and no callback runs.
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    @Override
    public void onDoCreateShop(@NonNull final Context context, String shopName, String shopUrl, String shopAddress, int regionId, int districtId, int wardId, String wardName, final IFinished iFinished) {
        NoneUserManager.getInstance().createNewStore(shopName, shopUrl, shopAddress, regionId, districtId, wardId, wardName, new ResultCallback2<String>() {
            @Override
            public void onFailed(String errCode, String msg) {
                iFinished.onCreateShopFailure(msg);
            }

            @Override
            public void onSucceed(String resp) {
                // Passes on the Context given to onDoCreateShop together with the raw, unparsed
                // response string.
                iFinished.onCreateShopSucceed(context, resp);
            }
        });
    }

    @Override
    public void onDoLogin(@NonNull Context context, String userName, String password, final IFinished iFinished) {
        NoneUserManager.getInstance().loginV2(context, userName, password, new ResultCallback2<ProfileData>() {
            @Override
            public void onFailed(String errCode, String msg) {
                iFinished.onLoginFailure(msg);
            }

            @Override
            public void onSucceed(ProfileData resp) {
                iFinished.onLoginSucceed(resp);
            }
        });
    }
}
